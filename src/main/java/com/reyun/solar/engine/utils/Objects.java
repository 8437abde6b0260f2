/*
 * A string counts as empty when it is null or has length zero; whitespace alone does not.
 */
package com.reyun.solar.engine.utils;

public class Objects {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
