/*
 * Static helpers shared across the library: a cached list of installed non-system launcher apps,
 * bitmap download, sleeping, toasts, key-value storage through Storage, and opening URLs. The
 * context and activity come from Main, so Main must be set up first. isAppInstalled reads the
 * cache, which init or refreshInstalledAppsList must fill beforehand.
 */
package com.prirovik.gbp.androidlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.buongiorno.wrapper.StartActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Utility {
    /**
     * Empty until init or refreshInstalledAppsList runs, so before then isAppInstalled returns
     * false for every package. Apps installed later are not seen until the next refresh.
     */
    private static List<String> installedApps = new ArrayList<>();

    public static void init(){
        refreshInstalledAppsList();
    }

    public static String readData(String key, String defaultValue) {
        return Storage.readData(key, defaultValue);
    }

    public static void saveData(String key, String value) {
        Storage.saveData(key, value);
    }

    /**
     * Blocks the calling thread while the whole response is downloaded and decoded. It returns
     * null when the URL is malformed, the connection or read fails, or the data cannot be decoded,
     * so callers must check for null.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        Bitmap bmp = null;
        try {
            URL urlConnection = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bmp = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    public static void sleepThread(long ms) {
        try {
            // Negative values are clamped, so sleepThread(-5) sleeps 0 ms instead of throwing
            // IllegalArgumentException. An interrupt ends the sleep early and is only logged.
            Thread.sleep(Math.max(0L, ms));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String getPackageName() {
        return Main.getContext().getPackageName();
    }

    public enum ToastType {
        SHORT, LONG
    }

    /**
     * Posts to the UI thread of Main.currentActivity, so it can be called from any thread but
     * needs that activity to be set. SHORT maps to Toast.LENGTH_SHORT and LONG to
     * Toast.LENGTH_LONG.
     */
    public static void showToast(final String str, final ToastType type) {
        final Activity activity = Main.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The text is shown with a leading space: Ready becomes " Ready".
                String msg = " " + str;
                int duration = type == ToastType.SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(Main.getContext(), msg, duration);
                toast.show();
            }
        });
    }

    public static void refreshInstalledAppsList() {
        installedApps = getListOfInstalledApps();
    }

    public static boolean isAppInstalled(String packageName) {
        // An exact, case-sensitive match against the cached list.
        return installedApps.contains(packageName);
    }

    /**
     * Unlike the cache, this scans now: each activity that answers a main launcher intent is
     * counted unless its app has FLAG_SYSTEM.
     */
    private static List<String> getListOfInstalledApps() {
        List<String> list = new ArrayList<>();
        final PackageManager pm = Main.getContext().getPackageManager();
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

        return list;
    }

    private static boolean isSystemPackage(ResolveInfo resolveInfo) {
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Opens the URL in a new task, pinned to the handler from getComponentName when one is found.
     * If an ActivityNotFoundException reaches here, it is logged and nothing opens.
     */
    public static void openURL(String webURL) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = getComponentName(webURL, intent);
            if (componentName != null) {
                intent.setComponent(componentName);
            }

            StartActivity.startActivity(Main.getContext(), intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static ComponentName getComponentName(String webURL, Intent intent) {
        ComponentName componentName = null;
        try {
            if (webURL.contains("market://")) {
                List<ResolveInfo> resolveInfoList = Main.getContext().getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    String pkgName = activityInfo.applicationInfo.packageName;
                    if (pkgName.contains("android")) {
                        componentName = new ComponentName(pkgName, activityInfo.name);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return componentName;
    }
}
