package app.push.vendor;

import android.util.Log;

import com.coloros.mcssdk.callback.PushCallback;

/**
 * OPPO 注册回调: the register id is read back through the SDK (OppoPush.getToken), so the
 * results are only logged.
 */
public class OppoRegisterCallback implements PushCallback {

    public final String tag = OppoRegisterCallback.class.getSimpleName();

    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.d(tag, "onRegister " + responseCode + " " + registerID);
    }

    @Override
    public void onUnRegister(int responseCode) {
        Log.d(tag, "onUnRegister " + responseCode);
    }
}
