/*
 * Registers fake apps with Robolectric's package manager so that queries and starts in the tests
 * resolve to them.
 */
package com.melmelix.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

public class AppInstaller {
    // Installs an app whose one activity answers the filter
    public static ComponentName install(String packageName, IntentFilter filter) {
        // The activity's class is the package plus .Main, so com.other.game gives
        // com.other.game.Main.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Adding only when absent lets the same package be installed twice without harm.
        shadowOf(packageManager).addActivityIfNotPresent(activity);
        shadowOf(packageManager).addIntentFilterForActivity(activity, filter);
        return activity;
    }

    public static ComponentName installLauncherApp(String packageName) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // A MAIN plus LAUNCHER filter is what makes the app count as installed and launchable in
        // the bridge tests.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return install(packageName, filter);
    }
}
