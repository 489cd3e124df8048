// Stand-in for Meizu push's PushManager (a push service): accepts the calls; no push id is ever issued.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    /** Empty until registered, which never happens here. */
    public static String getPushId(Context context) {
        return "";
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }
}
