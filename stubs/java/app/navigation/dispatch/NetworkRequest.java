// Stand-in for the AMap navigation SDK's internal network request base (what a request sends).
package app.navigation.dispatch;

import android.content.Context;

import java.util.Map;

public abstract class NetworkRequest {
    public Context context;
    public String sdkInfo;

    public NetworkRequest(Context context, String sdkInfo) {
        this.context = context;
        this.sdkInfo = sdkInfo;
    }

    public abstract byte[] getRawBody();

    public abstract byte[] getBody();

    public Map<String, String> getParams() {
        return null;
    }

    public abstract Map<String, String> getRequestHead();

    public abstract String getURL();
}
