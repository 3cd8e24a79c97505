/*
 * Reads the server address once in the constructor. In the background it opens a POST, writes the
 * first execute argument as a form-encoded token field, and reports true only for an HTTP 200
 * reply. Any I/O failure is logged and reported as false.
 */
package com.mideZa.videopopup.Utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mideZa.videopopup.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the app token it is executed with to the server named by R.string.token_server_url.
 */
public class SendAppToken extends AsyncTask<String, Void, Boolean> {

    private String serverUrl;

    public SendAppToken(Context context) {
        serverUrl = context.getString(R.string.token_server_url);
    }

    @Override
    protected Boolean doInBackground(String... tokens) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // URL-encoding keeps characters such as & or = in the token from splitting the form
            // field; only tokens[0] is sent.
            out.write(("token=" + URLEncoder.encode(tokens[0], "UTF-8")).getBytes("UTF-8"));
            out.close();
            // getResponseCode waits for the reply; any status other than 200, even another 2xx,
            // counts as not sent.
            boolean sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
            return sent;
        } catch (IOException e) {
            Log.e("SendAppToken", "token not sent: " + e);
            return false;
        }
    }
}
