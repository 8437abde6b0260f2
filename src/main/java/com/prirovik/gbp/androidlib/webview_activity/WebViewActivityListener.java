/*
 * Receives, unchanged, each string the page passes to postMessage.
 */
package com.prirovik.gbp.androidlib.webview_activity;

// The game implements it and hands it in to WebViewActivity.startWebViewActivity
public interface WebViewActivityListener {
    void onPostMessage(String message);
}
