/*
 * Adapts Meizu push to the PushChannel contract, keying every SDK call on an app id and key read
 * from manifest meta-data. init stores the application context, loads both values through
 * getAppId, and registers. register and unregister fall back to the activity's application
 * context. Each SDK call is skipped while appKey is null.
 */
package app.push.vendor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;

import java.util.Map;

/**
 * 魅族推送
 */
public class MeizuPush extends PushChannel {

    public Context context;
    /**
     * 应用注册分配的AppId
     */
    public static String appId;
    /**
     * 应用注册分配的AppKey
     */
    public static String appKey;

    @Override
    public String getToken(Context context) {
        // A null appKey means the meta-data was never loaded, so an empty token is returned
        // instead of querying the SDK.
        return appKey == null ? "" : PushManager.getPushId(context);
    }

    @Override
    public void setTag(String tag) {
        // Relies on context having been set by init or register; the tag becomes the alias bound
        // to the current push id.
        if (appKey != null) PushManager.subScribeAlias(context, this.getAppId(), appKey, PushManager.getPushId(context), tag);
    }

    @Override
    public void register(Activity activity) {
        // Caches the application context so that later setTag and getAppId calls have one.
        if (context == null) context = activity.getApplicationContext();
        // 检查是否注册
        if (appKey != null && TextUtils.isEmpty(PushManager.getPushId(activity))) {
            // 注册应用推送服务
            PushManager.register(activity, this.getAppId(), appKey);
        }
    }

    @Override
    public void unregister(Activity activity) {
        if (context == null) context = activity.getApplicationContext();
        if (appKey != null) PushManager.unRegister(activity, getAppId(), appKey);
    }

    /**
     * 获取AppId
     *
     * @return AppId
     */
    public String getAppId() {
        // Loads appId and appKey together, once, and only while appId is empty; both are static,
        // so every instance shares them.
        if (TextUtils.isEmpty(appId)) {
            Map<String, String> meta = PushChannel.getMetaData(context, "com.meizu.flyme.push.appid", "com.meizu.flyme.push.appkey");
            appId = meta.get("com.meizu.flyme.push.appid");
            appKey = meta.get("com.meizu.flyme.push.appkey");
        }
        return appId;
    }

    public PushChannel init(Application application) {
        // 1. 获取上下文
        context = application;
        // Called before the null check on appKey because this call is what fills appKey.
        this.getAppId();
        // 2. 注册魅族 SDK
        try {
            if (appKey != null) PushManager.register(application, this.getAppId(), appKey);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return this;
    }
}
