/*
 * Robolectric tests of GBPActivity: its launch extras, the key and lifecycle events it forwards to
 * Main, its orientation buttons, and its billing panel, run against the dvwaa_2 stub. Each test
 * starts a fresh activity after emptying the stub's static lists and productId, because static
 * state would otherwise carry over from an earlier test. Panel buttons work on a background task
 * and post their results to the main thread, so click waits through settle before anything is
 * asserted.
 */
package com.melmelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;
import com.prirovik.gbp.androidlib.Main;
import com.prirovik.gbp.androidlib.Utility;
import com.prirovik.premium.dicechamps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class GBPActivityTest {
    private GBPActivity activity;
    private ListView list;

    @Before
    public void launch() {
        dvwaa_2.catalogue.clear();
        dvwaa_2.purchases.clear();
        dvwaa_2.productId = null;
        // setup() runs create, start and resume, so the activity already forwards to Main when a
        // test begins.
        activity = Robolectric.buildActivity(GBPActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        list = activity.findViewById(R.id.sku_list);
    }

    // Lets the panel's background task end, then runs what it posted to the UI thread
    private static void settle() throws Exception {
        // AsyncTask.execute queues on the serial executor, so this empty task runs only after any
        // task queued before it, and get() blocks until those have ended; idling the main looper
        // then runs what they posted.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.execute(after);
        after.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Removes and returns the next intent the application was asked to start, or null when there
     * was none.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchExtrasBecomeTheGamesMetadata() {
        // A plain launch carries no extras, so the bridge falls back to app_store and reports no
        // subscription; Main holds this same activity.
        assertEquals("app_store", GBP_AndroidBridge.getAppLauncher());
        assertFalse(GBP_AndroidBridge.hasGBPlusSubscription());
        assertSame(activity, Main.getActivity());

        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("launch_source", "com.other.game")
                .putExtra("GBPlusSubscription", true);
        // A second launch with extras overwrites the values the first one left.
        Robolectric.buildActivity(GBPActivity.class, intent).setup();
        assertEquals("com.other.game", GBP_AndroidBridge.getAppLauncher());
        assertTrue(GBP_AndroidBridge.hasGBPlusSubscription());
    }

    @Test
    public void backSendsTheGameToTheBackAndOtherKeysReachIt() {
        // Any key but BACK goes unhandled so it reaches the game; BACK down is consumed without
        // acting, and only its release moves the task back, which leaves the activity alive.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resumeCountsAnAppInstalledWhileTheGameWasAway() {
        AppInstaller.installLauncherApp("com.other.game");
        // The installed-app list is kept from its last refresh, so an app added after launch is
        // missing until onResume refreshes it.
        assertFalse(Utility.isAppInstalled("com.other.game"));

        activity.onPause();
        activity.onResume();
        assertTrue(Utility.isAppInstalled("com.other.game"));
    }

    @Test
    public void orientationButtonsSetTheirOrientation() {
        // Each row pairs a button id with the orientation it must request; neighbouring rows
        // differ, so a button that changed nothing would fail on the previous row's value.
        int[][] cases = {
                {R.id.orientation_locked, ActivityInfo.SCREEN_ORIENTATION_LOCKED},
                {R.id.orientation_reverse_landscape, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                {R.id.orientation_sensor_landscape, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE},
                {R.id.orientation_portrait, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
                {R.id.orientation_reverse_portrait, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT},
                {R.id.orientation_sensor_portrait, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT},
                {R.id.orientation_full_sensor, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR},
                {R.id.orientation_landscape, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE}};
        for (int[] button : cases) {
            activity.findViewById(button[0]).performClick();
            assertEquals(button[1], activity.getRequestedOrientation());
        }
    }

    @Test
    public void panelListsPicksAndBuysUnpaid() throws Exception {
        dvwaa_2.catalogue.add(new SkuDetail("Gold", "gold", "inapp"));
        dvwaa_2.catalogue.add(new SkuDetail("VIP", "vip", "subs"));
        click(R.id.sku_details_button);
        assertEquals(2, list.getAdapter().getCount());

        // Picks row 1, the VIP subscription, before buying, so the request carries vip and subs.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(R.id.purchase_button);
        Intent purchase = nextStarted();
        assertEquals(BillingActivity_.class.getName(), purchase.getComponent().getClassName());
        assertEquals("vip", dvwaa_2.productId);
        assertEquals("subs", dvwaa_2.type);
        // The stub purchase screen finishes cancelled without adding a purchase, so the purchase
        // list loaded next is empty.
        Activity billing = Robolectric.buildActivity(BillingActivity_.class, purchase).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());

        click(R.id.purchases_button);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void consumeRemovesThePickedPurchaseAndReloadsAndDoesNothingUnpicked() throws Exception {
        dvwaa_2.purchases.add(new SkuDetail("Gold", "gold", "inapp"));
        dvwaa_2.purchases.add(new SkuDetail("VIP", "vip", "subs"));
        // With no list loaded and no row picked, consume and purchase do nothing: there is no
        // adapter, no started screen and no recorded request.
        click(R.id.consume_button);
        click(R.id.purchase_button);
        assertNull(list.getAdapter());
        assertNull(nextStarted());
        assertNull(dvwaa_2.productId);

        click(R.id.purchases_button);
        assertEquals(2, list.getAdapter().getCount());
        // Consuming the picked row 0, Gold, removes it and reloads the list, which leaves only
        // VIP.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(R.id.consume_button);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("vip", ((SkuDetail) list.getAdapter().getItem(0)).productId);
    }

    @Test
    public void manageSubsOpensTheStorePageAndAuthReachesSignIn() throws Exception {
        click(R.id.manage_subs_button);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The store page is opened as a VIEW of a URL that mentions subscriptions.
        assertTrue(page.getDataString().contains("subscriptions"));

        click(R.id.auth_button);
        // Sign-in goes to dvwaa_2.doAuthActions with this activity, and the stub logs the
        // activity's class name.
        assertTrue(ShadowLog.getLogsForTag("dvwaa_2").get(0).msg.contains("GBPActivity"));
    }
}
