/*
 * Stand-in for Capacitor's Bridge, which can't be had on a Maven class path: only the member
 * MainActivity calls, the WebView it holds.
 */
package com.getcapacitor;

import android.webkit.WebView;

public class Bridge {

    private final WebView webView;

    Bridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
