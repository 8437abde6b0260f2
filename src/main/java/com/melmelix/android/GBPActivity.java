/*
 * Hosts the Unity game and lays a billing-test panel over it, giving each panel button a listener
 * from this package. Listeners that fetch data move to an AsyncTask worker and call
 * retriveSkuDetails, retrievePurchases or consumePurchase here. Each of these fetches through
 * dvwaa_2 and posts a Runnable that calls refreshList on the UI thread. skuDetailSelected is the
 * shared state: SkuSelectListener sets it, and the purchase and consume listeners read it. Launch
 * extras become metadata for GBP_AndroidBridge before Main.init, and lifecycle and key events are
 * passed on to Main.
 */
package com.melmelix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;
import com.prirovik.gbp.androidlib.Main;
import com.prirovik.gbp.androidlib.Utility;
import com.prirovik.premium.dicechamps.R;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GBPActivity extends UnityPlayerActivity {
    /**
     * Null until the first tap in the list; the purchase and consume buttons do nothing while it
     * is null.
     */
    SkuDetail skuDetailSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("GBP Activity", "Hello from GBP");

        Intent intent = getIntent();
        // Kept when the intent is null or has no launch_source extra.
        String launchSource = "app_store"; //Default launch source
        boolean GBPlusSub = false;
        if (intent != null) {
            if (intent.hasExtra("launch_source")) {
                Log.d("GBP Activity", "Launch Source : " + intent.getStringExtra("launch_source"));
                launchSource = intent.getStringExtra("launch_source");
            }

            // Defaults to false when the extra is absent, and only a true value is recorded in the
            // metadata.
            GBPlusSub = intent.getBooleanExtra("GBPlusSubscription", false);
            if (GBPlusSub) {
                Log.d("GBPActivity", "GBPlusSubscription : TRUE");
            }
        }

        // With launch_source set and GBPlusSubscription true, the map holds both keys. With no
        // extras it holds only launch_source, mapped to app_store.
        HashMap<String, String> metadata = new HashMap<String, String>();
        metadata.put("launch_source", launchSource);

        if (GBPlusSub) {
            metadata.put("GBPlusSubscription", "true");
        }

        // Must run before anything calls GBP_AndroidBridge.getAppLauncher or
        // hasGBPlusSubscription, which return their defaults while the map is unset.
        GBP_AndroidBridge.setMetadata(metadata);

        Main.init(this);

        // The billing-test panel and the orientation buttons, over the game's view
        addContentView(getLayoutInflater().inflate(R.layout.gbp_panel, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int id : new int[] {R.id.orientation_landscape, R.id.orientation_locked, R.id.orientation_reverse_landscape,
                R.id.orientation_sensor_landscape, R.id.orientation_portrait, R.id.orientation_reverse_portrait,
                R.id.orientation_sensor_portrait, R.id.orientation_full_sensor}) {
            findViewById(id).setOnClickListener(new OrientationClickListener(this));
        }
        // Every listener that reloads data gets this same list view, so SKU details, purchases and
        // the purchases shown after a consume all replace one another in it.
        ListView listView = findViewById(R.id.sku_list);
        listView.setOnItemClickListener(new SkuSelectListener(this));
        findViewById(R.id.auth_button).setOnClickListener(new AuthClickListener(this));
        findViewById(R.id.sku_details_button).setOnClickListener(new SkuDetailsClickListener(this, listView));
        findViewById(R.id.purchase_button).setOnClickListener(new PurchaseClickListener(this));
        findViewById(R.id.purchases_button).setOnClickListener(new PurchasesClickListener(this, listView));
        findViewById(R.id.consume_button).setOnClickListener(new ConsumeClickListener(this, listView));
        findViewById(R.id.manage_subs_button).setOnClickListener(new ManageSubsClickListener(this));
    }

    /**
     * Called on a worker thread: the fetch runs there, and only the adapter swap is posted to the
     * UI thread, because views must be changed from that thread.
     */
    void retriveSkuDetails(String packageName, ListView listView) {
        runOnUiThread(new ListUpdateRunnable(this, listView, dvwaa_2.getSkuDetails(packageName)));
    }

    void retrievePurchases(String packageName, ListView listView) {
        runOnUiThread(new RefreshListRunnable(this, listView, dvwaa_2.getPurchases(packageName)));
    }

    /**
     * Purchases are fetched again after the consume call, so the list is rebuilt from the state
     * that follows it; title is used only in the log.
     */
    void consumePurchase(String packageName, String title, String productId, ListView listView) {
        Log.d("GBPActivity", "Consume : " + title);
        dvwaa_2.consume(packageName, productId);
        runOnUiThread(new ReloadListRunnable(this, listView, dvwaa_2.getPurchases(packageName)));
    }

    /**
     * Replaces the adapter with a new one over list, which shows each item through its toString in
     * a simple_list_item_1 row; must run on the UI thread.
     */
    void refreshList(ListView listView, ArrayList list) {
        listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, list));
    }

    /**
     * Opens the store's subscription page for this app's own package through Utility.openURL.
     */
    void manageSubs() {
        Utility.openURL("https://play.google.com/store/account/subscriptions?package=" + getPackageName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Main reports the key as handled, returning true skips the activity's default
        // handling.
        if (Main.onKeyDown(keyCode))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Main.onKeyUp(keyCode))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Main.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Main.onDestroy();
    }

    /**
     * Back presses go only to Main, and super is not called, so the default back behaviour does
     * not finish the activity.
     */
    @Override
    public void onBackPressed() {
        Main.onBackPressed();
    }

    // Sets the requested screen orientation according to the clicked button id
    private static class OrientationClickListener implements View.OnClickListener {
        private Activity _activity;

        public OrientationClickListener(Activity activity) {
            _activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Default result, which also covers orientation_landscape and any id not listed, since
            // they fall to the default branch.
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            switch (v.getId()) {
                case R.id.orientation_locked:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case R.id.orientation_reverse_landscape:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case R.id.orientation_sensor_landscape:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case R.id.orientation_portrait:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case R.id.orientation_reverse_portrait:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case R.id.orientation_sensor_portrait:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case R.id.orientation_full_sensor:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                default:
                    break;
            }
            _activity.setRequestedOrientation(orientation);
        }
    }
}
