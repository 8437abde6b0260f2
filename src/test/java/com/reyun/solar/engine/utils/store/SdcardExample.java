/*
 * Prints rather than asserts: it marks external storage mounted and hands Global the application
 * context, as SeSDcardManagerTest does, then shows the write result and what reads back.
 */
package com.reyun.solar.engine.utils.store;

import android.os.Environment;

import com.reyun.solar.engine.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

// Gives the SDK the app's context, writes an edit string to external storage and reads it back
@RunWith(RobolectricTestRunner.class)
public class SdcardExample {
    @Test
    public void writeAndRead() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Global.getInstance().setContext(RuntimeEnvironment.getApplication());
        SeSDcardManager manager = SeSDcardManager.getInstance(Global.getInstance().getContext());
        // The trailing newline is written, but SeSDcardManagerTest shows that it does not come
        // back on reading.
        System.out.println("Written: " + manager.writeEditString("{\"screen\":\"shop\"}\n"));
        System.out.println("Read back: " + manager.readEditString());
    }
}
