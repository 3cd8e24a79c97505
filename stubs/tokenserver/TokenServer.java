/*
 * STAND-IN for the maker's token server, which can't be had. It listens on this machine and
 * records each app token posted to /token (form field "token"), answering 200.
 * Start it with: java -cp target/classes tokenserver.TokenServer [port]   (default 18089)
 */
package tokenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TokenServer {
    public static final int DEFAULT_PORT = 18089;

    private final HttpServer server;
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    public TokenServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                int status = 400;
                for (String field : body.split("&")) {
                    if (field.startsWith("token=")) {
                        String token = URLDecoder.decode(field.substring(6), "UTF-8");
                        tokens.add(token);
                        System.out.println("token received: " + token);
                        status = 200;
                    }
                }
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public List<String> tokens() {
        return tokens;
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new TokenServer(port);
        System.out.println("token server listening on 127.0.0.1:" + port);
    }
}
