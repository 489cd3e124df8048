/*
 * Shows short toasts on the main thread by reusing one shared Toast built on the application
 * instance, and cancels it along with any pending posts.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtaro.comment.PoorApplication;

public class ToastUtil {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast currentToast;

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast currentToast) {
        ToastUtil.currentToast = currentToast;
        return currentToast;
    }

    public static void cancelToast() {
        // Clearing every post also drops showToast requests not yet run, so a cancel wins over
        // queued shows.
        mainHandler.removeCallbacksAndMessages(null);
        if (getCurrentToast() != null) {
            getCurrentToast().cancel();
        }
    }

    public static void showToast(final String msg) {
        if(TextUtils.isEmpty(msg)) return;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                // The Toast is created once and then given new text, so rapid calls replace the
                // visible message instead of stacking toasts.
                if (getCurrentToast() == null) {
                    ToastUtil.setCurrentToast(Toast.makeText(PoorApplication.getInstance(), msg, Toast.LENGTH_SHORT));
                }
                ToastUtil.getCurrentToast().setText(msg);
                ToastUtil.getCurrentToast().show();
            }
        });
    }
}
