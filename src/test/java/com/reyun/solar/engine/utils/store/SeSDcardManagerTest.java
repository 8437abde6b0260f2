/*
 * Robolectric tests of SeSDcardManager writing and reading the edit string on external storage,
 * with the storage state switched per test through ShadowEnvironment.
 */
package com.reyun.solar.engine.utils.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import com.reyun.solar.engine.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SeSDcardManagerTest {
    private final SeSDcardManager manager = new SeSDcardManager(RuntimeEnvironment.getApplication());

    {
        // Field initializers run in textual order, so this runs after the manager is built and
        // gives Global the application context for every test instance.
        Global.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void editStringIsWrittenAndReadBackWithoutLineBreaks() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(manager.writeEditString("{\"edit\":1}\n"));
        // The file lands in a public directory named after the app package with its dots taken
        // out.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory("comprirovikpremiumdicechamps"), "SE_EDITING").isFile());
        // The trailing newline written above is not part of what is read back.
        assertEquals("{\"edit\":1}", manager.readEditString());
    }

    @Test
    public void withoutStorageNothingIsWrittenOrReadAndTheErrorIsLogged() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(manager.writeEditString("{\"edit\":1}"));
        assertEquals("", manager.readEditString());
        // The failed write and the failed read each log one error through Global's logger, hence
        // two.
        assertEquals(2, ShadowLog.getLogsForTag("SolarEngineSDK").stream().filter(log -> log.type == Log.ERROR).count());
    }
}
