/*
 * One process-wide instance holds the application context and a logger over Android's log;
 * getContext gives null until setContext has run.
 */
package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

public class Global {
    private static final Global instance = new Global();
    private final Logger logger = new Logger();
    private Context context;

    public static Global getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        // Keeping the application context avoids holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    // Writes to Android's log
    public static class Logger {
        private static final String TAG = "SolarEngineSDK";

        public void logError(Exception e) {
            // Errors go out under the SolarEngineSDK tag with their stack trace; the tests count
            // these.
            Log.e(TAG, e.getMessage(), e);
        }

        public void logDebug(String tag, String message) {
            Log.d(tag, message);
        }

        public void logWarn(String tag, String message) {
            Log.w(tag, message);
        }
    }
}
