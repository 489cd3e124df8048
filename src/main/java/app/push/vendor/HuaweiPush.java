/*
 * Adapts HMS push to the PushChannel contract: init starts the HMSAgent SDK, register connects and
 * requests a token, and unregister deletes the token saved in PrefsUtil under PUSH_TOKEN_KEY.
 */
package app.push.vendor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;

/**
 * 华为推送
 */
public class HuaweiPush extends PushChannel {

    @Override
    public String getToken(Context context) {
        // 返回保存的令牌
        return PrefsUtil.getString(context, "PUSH_TOKEN_KEY", "");
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void register(Activity activity) {
        // 连接 HMS
        HMSAgent.connect(activity, i -> {
        });
        HMSAgent.Push.getToken(i -> {
        });
    }

    @Override
    public void unregister(Activity activity) {
        // requestToken deletes the saved token from HMS rather than fetching a new one.
        requestToken(activity);
    }

    public final void requestToken(final Context context) {
        HMSAgent.Push.deleteToken(this.getToken(context), i -> {
        });
    }

    public PushChannel init(Application application) {
        // 初始化 HMSAgent SDK
        HMSAgent.init(application);
        return this;
    }
}
