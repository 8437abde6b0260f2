/*
 * Writes a message at debug level to Android's log under the caller's tag.
 */
package com.prirovik.gbp.androidlib;

import android.util.Log;

public class Debug {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
