// Stand-in for the store wrapper's file helper.
package com.buongiorno.wrapper.util;

import java.io.File;

public class Utils {
    public static boolean fileDelete(File file) {
        return file.delete();
    }
}
