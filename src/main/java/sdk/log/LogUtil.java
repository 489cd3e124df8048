package sdk.log;

import android.util.Log;

/**
 * Log helper of the speech client: writes to the Android log.
 */
public class LogUtil {

    public static final String TAG = "speech";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
