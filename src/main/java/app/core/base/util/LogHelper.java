package app.core.base.util;

import android.util.Log;

/**
 * Debug log of a tag and any object.
 */
public class LogHelper {

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
