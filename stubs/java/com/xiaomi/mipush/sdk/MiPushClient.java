// Stand-in for Xiaomi MiPush's MiPushClient (a push service): registration, aliases and topics are kept on the device only.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {
    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    /** Issues a register id once both app id and app key are given. */
    public static void registerPush(Context context, String appId, String appKey) {
        // The register id is a random UUID made on the device and saved at once, and no result
        // reaches any PushMessageReceiver, unlike MiPush, whose id comes from its servers and is
        // reported through onReceiveRegisterResult.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && getRegId(context) == null) {
            prefs(context).edit().putString("regId", UUID.randomUUID().toString()).apply();
        }
    }

    /** Null until registered. */
    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void setAlias(Context context, String alias, String category) {
        edit(context, "alias", alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        edit(context, "alias", alias, false);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("alias", new HashSet<String>()));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("topic", new HashSet<String>()));
    }

    public static void unsubscribe(Context context, String topic, String category) {
        edit(context, "topic", topic, false);
    }

    private static void edit(Context context, String key, String value, boolean add) {
        if (getRegId(context) == null) {
            return;
        }
        Set<String> values = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs(context).edit().putStringSet(key, values).apply();
    }
}
