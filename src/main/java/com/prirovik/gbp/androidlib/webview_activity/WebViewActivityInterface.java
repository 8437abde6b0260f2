/*
 * Gives page JavaScript two calls: postMessage hands a string to the game's listener, dropped when
 * there is none, and close shuts the web view.
 */
package com.prirovik.gbp.androidlib.webview_activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

// The page's GB_WebView object
public class WebViewActivityInterface {
    private final WebViewActivityListener listener;

    public WebViewActivityInterface(Context context, WebViewActivityListener listener) {
        this.listener = listener;
    }

    /**
     * WebView runs this on its JavaScript thread, not the UI thread, so the listener is called
     * there too.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        if (listener != null) {
            listener.onPostMessage(message);
        }
    }

    @JavascriptInterface
    public void close() {
        WebViewActivity.close();
    }
}
