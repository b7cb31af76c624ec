/*
 * Opens a bare WebView as the whole screen and loads the page whose URL the starting intent
 * carries.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the extra "content_url", titled with the extra "login_title".
 */
public class WebContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code rather than from a layout, so the WebView is the only view on the screen.
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("login_title"));
        webView.loadUrl(getIntent().getStringExtra("content_url"));
    }
}
