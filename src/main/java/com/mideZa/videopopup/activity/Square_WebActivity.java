/*
 * Fills the screen with a WebView and loads CommonUtils.privacyPolicy, which must be set before
 * this activity starts.
 */
package com.mideZa.videopopup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mideZa.videopopup.Utils.CommonUtils;

/**
 * Shows the privacy policy page in a WebView.
 */
public class Square_WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(CommonUtils.privacyPolicy);
    }
}
