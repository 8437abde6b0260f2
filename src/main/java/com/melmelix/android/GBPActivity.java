package com.melmelix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.prirovik.gbp.androidlib.Main;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

public class GBPActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("GBP Activity", "Hello from GBP");

        Intent intent = getIntent();
        String launchSource = "app_store"; //Default launch source
        boolean GBPlusSub = false;
        if (intent != null) {
            if (intent.hasExtra("launch_source")) {
                Log.d("GBP Activity", "Launch Source : " + intent.getStringExtra("launch_source"));
                launchSource = intent.getStringExtra("launch_source");
            }

            GBPlusSub = intent.getBooleanExtra("GBPlusSubscription", false);
            if (GBPlusSub) {
                Log.d("GBPActivity", "GBPlusSubscription : TRUE");
            }
        }

        HashMap<String, String> metadata = new HashMap<String, String>();
        metadata.put("launch_source", launchSource);

        if (GBPlusSub) {
            metadata.put("GBPlusSubscription", "true");
        }

        GBP_AndroidBridge.setMetadata(metadata);

        Main.init(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            switch (v.getId()) {
                case 2131296350:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case 2131296351:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case 2131296352:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case 2131296353:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case 2131296354:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case 2131296355:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case 2131296356:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                default:
                    break;
            }
            _activity.setRequestedOrientation(orientation);
        }
    }
}
