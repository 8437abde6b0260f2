/*
 * Robolectric tests of the library's helpers as the game reaches them through Utility and
 * GBP_AndroidBridge: saved data, scheduled notifications, the web view and its page bridge,
 * toasts, URL opening and image download. A GBPActivity is set up for every test first, because
 * those helpers take their context and activity from Main.
 */
package com.prirovik.gbp.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.melmelix.android.GBPActivity;
import com.melmelix.android.GBP_AndroidBridge;
import com.melmelix.android.AppInstaller;
import com.prirovik.gbp.androidlib.webview_activity.WebViewActivity;
import com.prirovik.gbp.androidlib.webview_activity.WebViewActivityInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GBPLibraryTest {
    /**
     * Kept as a controller rather than the activity, so a test can drive the game through pause,
     * stop and destroy.
     */
    private final ActivityController<GBPActivity> game = Robolectric.buildActivity(GBPActivity.class).setup();
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void savedDataReadsBackAndUnsavedGivesTheDefault() {
        Utility.saveData("coins", "120");
        assertEquals("120", Utility.readData("coins", "0"));
        assertEquals("0", Utility.readData("gems", "0"));
    }

    @Test
    public void notificationIsPostedWhenDueAndNothingIsScheduledWithoutAConfig() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        // A config cut off mid-object fails to parse, and a key with nothing saved is missing;
        // each logs once and neither sets an alarm, hence two log lines and no alarm.
        Utility.saveData("broken", "{\"title\":");
        GBP_AndroidBridge.scheduleNotification("never");
        GBP_AndroidBridge.scheduleNotification("broken");
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(2, ShadowLog.getLogsForTag("NotificationManager").size());

        Utility.saveData("daily", "{\"title\":\"Dice\",\"text\":\"Roll again\",\"delay\":60}");
        GBP_AndroidBridge.scheduleNotification("daily");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A delay of 60 seconds puts the trigger 60,000 ms after scheduling; comparing against now
        // plus 50,000 still passes as long as under 10 seconds go by between the two clock reads.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50_000);
        alarms.fireAlarm(alarm);
        // Firing the alarm sends its broadcast, and idling the main looper delivers it to
        // NotificationReceiver, which posts the notification.
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf((android.app.NotificationManager) application
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Dice", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Roll again", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    private WebViewActivity openWebView(List<String> messages) {
        // The listener collects every message the page posts; starting only records an intent, so
        // the activity is built from that intent by hand.
        WebViewActivity.startWebViewActivity("https://example.com/offer", messages::add);
        Intent intent = shadowOf(application).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webViewShowsThePagePassesItsMessagesAndCloses() {
        List<String> messages = new ArrayList<>();
        WebViewActivity page = openWebView(messages);
        WebView webView = page.findViewById(R.id.gb_webview);
        assertEquals("https://example.com/offer", shadowOf(webView).getLastLoadedUrl());

        // The page sees this object under the name GB_WebView.
        WebViewActivityInterface gbWebView = (WebViewActivityInterface) shadowOf(webView).getJavascriptInterface("GB_WebView");
        gbWebView.postMessage("reward");
        assertEquals(List.of("reward"), messages);
        gbWebView.close();
        // Idling the main looper lets anything that close posted run before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // The game's end closes a web view that is still open
        page = openWebView(messages);
        // Destroying the game reaches Main.onDestroy, which closes the open web view.
        game.pause().stop().destroy();
        assertTrue(page.isFinishing());
    }

    @Test
    public void showToastShowsTheText() {
        Utility.showToast("Saved", Utility.ToastType.SHORT);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text comes back with a space in front of the given text.
        assertEquals(" Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marketLinksGoToTheStoreApp() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // A fake store app whose activity answers VIEW intents with the market scheme.
        ComponentName store = AppInstaller.install("com.android.vending", filter);

        GBP_AndroidBridge.openUrl("market://details?id=com.other.game");
        Intent opened = shadowOf(application).getNextStartedActivity();
        // A market link is sent straight to that app's activity, with the URI unchanged.
        assertEquals(store, opened.getComponent());
        assertEquals(Uri.parse("market://details?id=com.other.game"), opened.getData());

        Utility.openURL("https://example.com/");
        // An https link is started without a component, which leaves the choice of app to the
        // system.
        assertNull(shadowOf(application).getNextStartedActivity().getComponent());
    }

    @Test
    public void bitmapFromUrlIsDecodedOrNull() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 2 by 3 PNG, so the decoded width and height show that the image really came
        // through.
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort();
            Bitmap icon = Utility.getBitmapFromUrl(url + "/icon.png");
            assertEquals(2, icon.getWidth());
            assertEquals(3, icon.getHeight());
            // The server has no handler for this path and answers 404, and the helper gives null
            // rather than throwing.
            assertNull(Utility.getBitmapFromUrl(url + "/missing.png"));
        } finally {
            server.stop(0);
        }
    }
}
