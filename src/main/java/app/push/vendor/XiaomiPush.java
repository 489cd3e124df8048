/*
 * Adapts Xiaomi MiPush to the PushChannel contract through a cached context. init stores the
 * application and registers with the SDK only in the app's main process, using an app id and key
 * read from manifest meta-data. register and unregister fill context from the activity only if
 * init did not. unregister removes every subscribed topic and every alias that setTag set.
 */
package app.push.vendor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.brivolix.zhazhabao.R;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Map;

/**
 * 小米 推送
 */
public class XiaomiPush extends PushChannel {

    public Context context;

    @Override
    public String getToken(Context context) {
        // Uses the passed context, not the cached field, so it works before init has run.
        return MiPushClient.getRegId(context);
    }

    @Override
    public void setTag(String tag) {
        // The tag is set as an alias on the cached context, so init or register must run first.
        MiPushClient.setAlias(context, tag, null);
    }

    @Override
    public void register(Activity activity) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
    }

    @Override
    public void unregister(Activity activity) {
        if (context == null) {
            // Like register, this only fills context when it is still null; an existing value is
            // kept.
            context = activity.getApplication();
        }
        // 取消订阅全部主题
        unsubscribe("*");
        // 撤销 setTag 设置的别名
        for (String alias : MiPushClient.getAllAlias(context)) {
            MiPushClient.unsetAlias(context, alias, null);
        }
    }

    public PushChannel init(Application application) {
        // 1. 获取上下文
        context = application;
        // 2. 判断是否是主进程
        if (this.isMainProcess()) {
            // 3. 注册小米 SDK
            this.registerPush();
        }
        return this;
    }

    /**
     * 注册小米推送信息
     */
    public final void registerPush() {
        // Any exception in reading meta-data or registering is caught, so init still returns this.
        try {
            // 获取 AppId, AppKey
            Map<String, String> meta = PushChannel.getMetaData(context, "com.xiaomi.push.appid", "com.xiaomi.push.appkey");
            // 判断是否是正确的值
            String appid = meta.get("com.xiaomi.push.appid");
            if (TextUtils.isEmpty(appid)) {
                String.format(context.getString(R.string.check_manifest_meta_data), "com.xiaomi.push.appid");
            }
            String appkey = meta.get("com.xiaomi.push.appkey");
            if (TextUtils.isEmpty(appkey)) {
                String.format(context.getString(R.string.check_manifest_meta_data), "com.xiaomi.push.appkey");
            }
            // 注册小米推送
            MiPushClient.registerPush(context.getApplicationContext(), appid, appkey);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 检查是否是主进程
     *
     * @return isMainProcess
     */
    public final boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            // Both the pid and the name must match. Secondary processes are named like
            // "package:service", so they fail the name test even though their own pid matches.
            if (processInfo.pid == myPid && packageName.equals(processInfo.processName)) return true;
        }
        return false;
    }

    public void unsubscribe(String tags) {
        if (TextUtils.equals("*", tags)) {
            List<String> topics = MiPushClient.getAllTopic(context);
            // The null check covers the case where the SDK returns no topic list.
            if (topics != null) {
                for (String topic : topics) {
                    MiPushClient.unsubscribe(context, topic, null);
                }
            }
        } else {
            // Any other value is treated as a single topic name.
            MiPushClient.unsubscribe(context, tags, null);
        }
    }
}
