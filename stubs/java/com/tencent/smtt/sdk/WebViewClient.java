// Stand-in for Tencent X5's WebViewClient (called by the stand-in WebView for page navigation).
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
