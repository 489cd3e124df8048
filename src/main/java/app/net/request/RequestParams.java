package app.net.request;

import com.alibaba.fastjson.JSONObject;

/**
 * Request parameters kept as a JSON object; values are read back as text.
 */
public class RequestParams extends JSONObject {

    public String get(String key) {
        return getString(key);
    }

    public String toJsonString() {
        return toJSONString();
    }

    public String toJson() {
        return toJSONString();
    }
}
