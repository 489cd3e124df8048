/*
 * Adapts OPPO push to the PushChannel contract. init stores the application in a static field and
 * probes device support. init returns null when the device is unsupported, so callers can drop the
 * channel. register reads the key and secret from manifest meta-data and registers with an
 * OppoRegisterCallback. unregister checks support against the stored application.
 */
package app.push.vendor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.coloros.mcssdk.PushManager;

import java.util.Map;

/**
 * OPPO 推送
 */
public class OppoPush extends PushChannel {

    // 是否不支持OPPO推送的标志
    public static boolean unsupported;

    // 应用程序
    public static Application application;

    @Override
    public String getToken(Context context) {
        if (isSupported(context)) {
            return PushManager.getInstance().getRegisterID();
        }
        return "";
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void register(Activity activity) {
        if (isSupported(activity)) {
            try {
                // Both values come from manifest meta-data; a missing entry is passed through as
                // null.
                Map<String, String> meta = PushChannel.getMetaData(activity, "com.example.pushlib.push.oppo.key",
                        "com.example.pushlib.push.oppo.secret");
                PushManager.getInstance().register(activity
                        , meta.get("com.example.pushlib.push.oppo.key")
                        , meta.get("com.example.pushlib.push.oppo.secret")
                        , new OppoRegisterCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unregister(Activity activity) {
        // Uses the static application set by init; if init never ran it is null, and isSupported
        // returns false.
        if (isSupported(application)) {
            PushManager.getInstance().unRegister();
        }
    }

    public PushChannel init(Application application) {
        OppoPush.application = application;
        unsupported = !(isSupported(application));
        return unsupported ? null : this;
    }

    public final boolean isSupported(Context context) {
        // The null check keeps PushManager.isSupportPush from being called with no context.
        return context != null && PushManager.isSupportPush(context);
    }
}
