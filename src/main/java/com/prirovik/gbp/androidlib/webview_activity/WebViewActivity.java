/*
 * Shows a URL full screen in a WebView with JavaScript enabled and a GB_WebView bridge object
 * backed by WebViewActivityInterface. startWebViewActivity stores the listener in a static field
 * and launches the activity. onCreate records itself as the static instance, reads the url extra
 * and configures the view, and close later tears both down on the UI thread. onCreate reads the
 * listener, so startWebViewActivity must set it before the activity is created, and only one page
 * is tracked at a time.
 */
package com.prirovik.gbp.androidlib.webview_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.SuperStartActivity;
import com.prirovik.gbp.androidlib.Debug;
import com.prirovik.gbp.androidlib.Main;
import com.prirovik.gbp.androidlib.R;

public class WebViewActivity extends SuperStartActivity {
    private WebView webView;
    private String url;
    private static WebViewActivity instance;
    /**
     * Shared by the static start and close calls and by onCreate; a second start replaces the
     * listener that the next onCreate will pass to the bridge.
     */
    private static WebViewActivityListener listener;

    public static void startWebViewActivity(String url, WebViewActivityListener listener) {
        WebViewActivity.listener = listener;
        Intent intent = new Intent(Main.getActivity(), WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        StartActivity.startActivity(Main.getContext(), intent);
    }

    /**
     * Does nothing unless a page is showing. On the UI thread it destroys the WebView, finishes
     * the activity and clears both statics, so the next startWebViewActivity begins from nothing.
     */
    public static void close() {
        if (instance != null && instance.webView != null) {
            Main.runOnUiThread(new Runnable() {
                public void run() {
                    instance.webView.destroy();
                    instance.webView = null;
                    instance.finish();
                    listener = null;
                    instance=null;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before webView is assigned, so a close call made in this gap does nothing.
        instance = this;
        setContentView(R.layout.webview_layout);

        try {
            Intent intent = getIntent();
            url = intent.getExtras().getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        webView = findViewById(R.id.gb_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this object as window.GB_WebView; it gets whichever listener was
        // stored when this activity started.
        webView.addJavascriptInterface(new WebViewActivityInterface(Main.getContext(), listener), "GB_WebView");
        //Enabling HTML5-Features
        webView.getSettings().setDomStorageEnabled(true);

        //Enable AllowFileAccess
        webView.getSettings().setAllowFileAccess(true);

        //Setting a custom chromeClient
        webView.setWebChromeClient(new WebChromeClientCustomPoster());
        // Lets media on the page start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //Prefer cached content, fall back to network
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //Disable Debugging
        WebView.setWebContentsDebuggingEnabled(false);

        //Creating and setting a custom webViewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Debug.log("WebViewActivity", "Page Started :" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Debug.log("WebViewActivity", "Error : " + error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Debug.log("WebViewActivity", "HTTP Error : " + errorResponse);
            }
        });

        //Loading the given url
        webView.loadUrl(url);

    }

    /**
     * Back presses are ignored, so the back key cannot dismiss the page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null after close, so this check keeps the call away from a destroyed view.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * getDefaultVideoPoster returns a blank 10 by 10 bitmap, so a video without its own poster
     * shows an empty frame rather than the default placeholder.
     */
    private class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            //Here we create a dummy Bitmap-Poster
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

    }
}
