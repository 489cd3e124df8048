// Stand-in for the Huawei HMS agent's DeleteTokenHandler (result of deleting a push token).
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rst);
}
