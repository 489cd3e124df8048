// Stand-in for the AMap navigation SDK's internal error reporter: writes the error to the Android log.
package app.navigation.dispatch;

import android.util.Log;

public class ErrorReporter {
    public static void report(Throwable e, String className, String method) {
        Log.e(className, method, e);
    }
}
