// Stand-in for the HMS SDK's log helper: writes to the Android log.
package com.huawei.hms.support.log;

import android.util.Log;

public class a_2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
