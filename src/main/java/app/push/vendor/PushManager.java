package app.push.vendor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 推送入口: the one push object of the process, called as PushManager, PushHelper, PushClient.
 * It picks the vendor channel (HuaweiPush, XiaomiPush, MeizuPush, OppoPush) by the device's maker;
 * on other devices every call is a no-op and getClientId gives "".
 */
public class PushManager {

    public static PushManager instance;

    public Context context;

    /**
     * The channel of this device's maker. Null until register, and on makers without a channel.
     */
    public PushChannel channel;

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public static PushManager get(Context context) {
        return getInstance(context);
    }

    /** 注册推送: the channel is picked and started once, then registered with the activity. */
    public void register(Activity activity) {
        if (channel == null) {
            channel = init(activity.getApplication());
        }
        if (channel != null) {
            channel.register(activity);
        }
    }

    /** Called by the push permission screen once its permissions are granted: starts the channel again. */
    public void onPermissionsGranted(Activity activity) {
        channel = null;
        register(activity);
    }

    /** The channel's token, sent with the login as clientId. */
    public String getClientId(Context context) {
        return channel == null ? "" : channel.getToken(context);
    }

    /** 设置别名 */
    public void setAlias(String alias) {
        if (channel != null) {
            channel.setTag(alias);
        }
    }

    /** 解除推送绑定 */
    public void logout(Activity activity) {
        if (channel != null) {
            channel.unregister(activity);
        }
    }

    public void unbind(Activity activity) {
        logout(activity);
    }

    /**
     * 按手机厂商选择推送通道. OppoPush.init gives null where ColorOS push is not supported.
     */
    public static PushChannel init(Application application) {
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (maker.contains("huawei") || maker.contains("honor")) {
            return new HuaweiPush().init(application);
        } else if (maker.contains("xiaomi")) {
            return new XiaomiPush().init(application);
        } else if (maker.contains("meizu")) {
            return new MeizuPush().init(application);
        } else if (maker.contains("oppo")) {
            return new OppoPush().init(application);
        }
        return null;
    }
}
