/*
 * Shows a short toast from any thread by posting it to the UI thread; the context must be an
 * Activity, or the cast throws.
 */
package app.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context,String message) {
        ((Activity)context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
