// Stand-in for the Huawei HMS agent (a push service not on this device): accepts the calls; HMS never answers.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    private HMSAgent() {
    }

    public static boolean init(Application application) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
        }
    }
}
