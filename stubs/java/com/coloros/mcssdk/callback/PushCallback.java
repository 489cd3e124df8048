// Stand-in for OPPO mcssdk's PushCallback (results of register and unregister).
package com.coloros.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);
}
