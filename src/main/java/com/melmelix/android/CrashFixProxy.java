/*
 * A single callback with no arguments; the bridge test sees it run before runUnityCrashFix
 * returns.
 */
package com.melmelix.android;

// The game implements it and hands it in to GBP_AndroidBridge.runUnityCrashFix
public interface CrashFixProxy {
    void FixedCrash();
}
