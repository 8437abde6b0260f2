/*
 * Static helpers called from the Unity side, all reaching the current activity through
 * UnityPlayer.currentActivity. getAppLauncher and hasGBPlusSubscription read the launch metadata
 * that GBPActivity.onCreate sets. The other helpers list installed launcher apps, start another
 * app or its store page, and pass requests on to the notification, URL and crash-fix helpers.
 */
package com.melmelix.android;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;

import com.buongiorno.wrapper.StartActivity;
import com.prirovik.gbp.androidlib.Utility;
import com.prirovik.gbp.androidlib.notification.NotificationManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class GBP_AndroidBridge {
    /**
     * Null until setMetadata runs; until then the getters return their defaults.
     */
    private static HashMap<String, String> metadata;

    public static Activity getAppActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void setMetadata(HashMap<String, String> data) {
        metadata = data;
    }

    public static String getAppLauncher() {
        if (metadata != null && metadata.containsKey("launch_source")) {
            return metadata.get("launch_source");
        }

        return "app_store";
    }

    /**
     * Only the presence of the key counts, not its value; onCreate adds the key only when the
     * extra was true.
     */
    public static boolean hasGBPlusSubscription() {
        if (metadata != null && metadata.containsKey("GBPlusSubscription")) {
            return true;
        }

        return false;
    }

    /**
     * An installed package's launch intent gets this app's package name as launch_source, so the
     * started app can read it as GBPActivity does. If the package is not among the non-system
     * launcher apps, or has no launch intent, a store URI for the package is opened instead.
     */
    public static void launchApp(String packageName) {
        Intent intent = null;
        if (isAppInstalled(packageName)) {
            intent = getAppActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent != null) {
            //Add Extra to know the parent launcher.
            intent.putExtra("launch_source", getAppActivity().getPackageName());

        } else {
            Uri uri = Uri.parse("amzn://apps/android?p=" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        StartActivity.startActivity(getAppActivity(), intent);
    }

    /**
     * Builds a new list on every call by querying each activity that answers a main launcher
     * intent and skipping those whose app has FLAG_SYSTEM. A package with several launcher
     * activities appears once per activity.
     */
    public static String[] a_getListOfInstalledApps() {
        List<String> list = new ArrayList<String>();
        final PackageManager pm =
                getAppActivity().getPackageManager();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        for (final ResolveInfo resolveInfo : pm.queryIntentActivities(mainIntent, 0)) {
            final ActivityInfo resolveActivityInfo = resolveInfo.activityInfo;
            if (!isSystemPackage(resolveInfo)) {
                System.out.println("INSTALLED PACKAGES >> " + resolveActivityInfo.applicationInfo.packageName);
                list.add(resolveActivityInfo.applicationInfo.packageName);
            }
        }

        String[] listArray = new String[list.size()];
        listArray = list.toArray(listArray); // fill the array
        return listArray;
    }

    private static boolean isSystemPackage(ResolveInfo resolveInfo) {
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Scans the installed apps again on every call and compares without regard to case, so a
     * package name written in another case still matches.
     */
    public static boolean isAppInstalled(String packageName) {
        String[] installedApps = a_getListOfInstalledApps();

        for (String app : installedApps) {
            if (app.equalsIgnoreCase(packageName))
                return true;
        }

        return false;
    }

    public static boolean isTV() {
        UiModeManager uiModeManager = (UiModeManager) UnityPlayer.currentActivity.getSystemService(Context.UI_MODE_SERVICE);
        // True only when the current UI mode type is television.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String getCurrentTimezone() {
        return TimeZone.getDefault().getID();
    }


    public static void scheduleNotification(String configKey) {
        System.out.println("Scheduling Notification : " + configKey);
        NotificationManager.scheduleNotificationFromConfig(configKey);
    }

    public static void openUrl(String url) {
        Utility.openURL(url);
    }

    public static void runUnityCrashFix(CrashFixProxy crashFix) {
        crashFix.FixedCrash();
    }

    /**
     * reportFullyDrawn tells the system the app has finished drawing its startup content, which is
     * used in launch timing.
     */
    public static void reportReadyToUse() {
        getAppActivity().reportFullyDrawn();
    }
}
