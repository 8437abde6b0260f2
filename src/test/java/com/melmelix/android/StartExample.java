/*
 * Prints rather than asserts, so it serves as a check run by hand on how a launch intent's
 * launch_source extra reaches GBP_AndroidBridge.
 */
package com.melmelix.android;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as Android's launcher would, with the launch source given by -Dlaunch_source
// (none when it is not set), then reads back what the game's scripts read.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the property the intent carries no extra, and the bridge reports its default
        // launcher instead.
        if (System.getProperty("launch_source") != null) {
            intent.putExtra("launch_source", System.getProperty("launch_source"));
        }
        Robolectric.buildActivity(GBPActivity.class, intent).setup();
        System.out.println("Launch source: " + GBP_AndroidBridge.getAppLauncher());
        System.out.println("GBPlus subscription: " + GBP_AndroidBridge.hasGBPlusSubscription());
    }
}
