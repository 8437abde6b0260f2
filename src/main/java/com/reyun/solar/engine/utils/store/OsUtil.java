/*
 * Returns the package name of the given context.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;

public class OsUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
