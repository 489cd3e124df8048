package app.push.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送通道: one vendor's push SDK (HuaweiPush, XiaomiPush, MeizuPush, OppoPush).
 */
public abstract class PushChannel {

    /** The device's push token, "" or null while not registered. */
    public abstract String getToken(Context context);

    /** 设置别名 */
    public abstract void setTag(String tag);

    public abstract void register(Activity activity);

    public abstract void unregister(Activity activity);

    /**
     * 读取 AndroidManifest 中 application 的 meta-data. A missing key maps to null.
     */
    public static Map<String, String> getMetaData(Context context, String... keys) {
        Map<String, String> meta = new HashMap<>();
        Bundle data = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            data = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (String key : keys) {
            Object value = data == null ? null : data.get(key);
            meta.put(key, value == null ? null : String.valueOf(value));
        }
        return meta;
    }

    /**
     * 读取推送配置 (the meta-data of that name, e.g. push_scheme).
     */
    public static Map<String, Object> readConfig(Context context, String key) {
        return new HashMap<String, Object>(getMetaData(context, key));
    }
}
