/*
 * Loads the URL from the "html" intent extra into a WebView that fills the screen.
 */
package com.prirera.clean.cleanmore.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirera.clean.cleanmore.ImmersiveActivity;

/**
 * Shows the page named by the "html" extra in a WebView.
 */
public class WebHtmlActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportStatistics();
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra("html");
        // Without the extra, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
