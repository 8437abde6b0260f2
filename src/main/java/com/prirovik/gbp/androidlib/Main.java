/*
 * Keeps the game's activity in a static field that the other helpers read for context, UI-thread
 * work and task moves, so init must run before any of them. The host activity forwards its
 * lifecycle and key events here.
 */
package com.prirovik.gbp.androidlib;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.prirovik.gbp.androidlib.webview_activity.WebViewActivity;

public class Main {
    public static Activity currentActivity;

    public static void init(Activity activity) {
        currentActivity = activity;
        Utility.init();
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static Context getContext() {
        // The application context outlives the activity, so helpers that keep it don't hold on to
        // the activity.
        return currentActivity.getApplicationContext();
    }

    public static void runOnUiThread(Runnable runnable) {
        currentActivity.runOnUiThread(runnable);
    }

    public static void onResume() {
        // An app installed from the store while the game was away counts
        Utility.refreshInstalledAppsList();
    }

    public static void onPause() {
    }

    public static void onDestroy() {
        WebViewActivity.close();
    }

    // BACK is the library's own; every other key goes on to the game
    public static boolean onKeyDown(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static boolean onKeyUp(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return false;
        onBackPressed();
        return true;
    }

    public static void onBackPressed() {
        // Moves the whole task behind other apps instead of finishing, so the game comes back
        // where it was.
        currentActivity.moveTaskToBack(true);
    }
}
