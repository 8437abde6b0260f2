/*
 * Robolectric tests of the static GBP_AndroidBridge calls that the game makes: listing and
 * launching apps, TV detection, time zone, the crash-fix callback and the fully-drawn report. Each
 * test gets its own instance, and with it a freshly set up GBPActivity that the bridge acts
 * through.
 */
package com.melmelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GBP_AndroidBridgeTest {
    private final GBPActivity activity = Robolectric.buildActivity(GBPActivity.class).setup().get();

    @Test
    public void launchAppOpensAnInstalledAppOrElseItsStorePage() {
        ComponentName app = AppInstaller.installLauncherApp("com.other.game");
        // An app installed after setup already appears in this list.
        assertTrue(Arrays.asList(GBP_AndroidBridge.a_getListOfInstalledApps()).contains("com.other.game"));

        GBP_AndroidBridge.launchApp("com.other.game");
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(app, launch.getComponent());
        // The launch tags our package as launch_source, the extra that GBPActivity reads as the
        // launcher.
        assertEquals(activity.getPackageName(), launch.getStringExtra("launch_source"));

        assertFalse(GBP_AndroidBridge.isAppInstalled("com.missing.game"));
        GBP_AndroidBridge.launchApp("com.missing.game");
        // A package with no launcher activity opens a store page URI instead, with the package as
        // its p parameter.
        assertEquals("amzn://apps/android?p=com.missing.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deviceQueriesAndCallbacksAnswerTheGame() {
        assertFalse(GBP_AndroidBridge.isTV());
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(GBP_AndroidBridge.isTV());

        assertEquals(TimeZone.getDefault().getID(), GBP_AndroidBridge.getCurrentTimezone());

        boolean[] fixed = {false};
        GBP_AndroidBridge.runUnityCrashFix(() -> fixed[0] = true);
        // The callback has already run by the time runUnityCrashFix returns.
        assertTrue(fixed[0]);

        GBP_AndroidBridge.reportReadyToUse();
        assertTrue(shadowOf(activity).getReportFullyDrawn());
    }
}
