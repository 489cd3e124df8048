/*
 * Holds what a network request needs: a URL, a body, form parameters and optional headers, with
 * SDK info passed to the NetworkRequest constructor. getRawBody always returns null and getBody
 * returns the given bytes. Headers stay null until setRequestHeaders is called.
 */
package app.navigation.dispatch;

import android.content.Context;

import java.util.Map;

public final class RouteRequest extends NetworkRequest {

    public String url = "";

    public byte[] body = null;

    public Map<String, String> params = null;

    public Map<String, String> requestHeaders = null;

    public RouteRequest(Context context, String url, byte[] body,
                        Map<String, String> param) {
        super(context, NaviSdkConfig.getSdkInfo());
        this.url = url;
        this.body = body;
        this.params = param;

    }

    @Override
    public final byte[] getRawBody() {
        return null;
    }

    @Override
    public final byte[] getBody() {
        return body;
    }

    @Override
    public final Map<String, String> getParams() {
        // A null map passed to the constructor falls back to the parent's parameters.
        return params == null ? super.getParams() : params;
    }

    @Override
    public final Map<String, String> getRequestHead() {
        return requestHeaders;
    }

    @Override
    public final String getURL() {
        return url;
    }

    public final void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

}
