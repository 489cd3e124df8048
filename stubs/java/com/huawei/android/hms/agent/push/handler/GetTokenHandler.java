// Stand-in for the Huawei HMS agent's GetTokenHandler (result of asking for a push token).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
