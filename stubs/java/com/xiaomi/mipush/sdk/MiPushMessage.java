// Stand-in for Xiaomi MiPush's MiPushMessage (a pushed message).
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final String topic;
    private final String alias;
    private final String content;
    private final Map<String, String> extra;

    public MiPushMessage(String topic, String alias, String content, Map<String, String> extra) {
        this.topic = topic;
        this.alias = alias;
        this.content = content;
        this.extra = extra != null ? extra : new HashMap<String, String>();
    }

    public String getTopic() { return topic; }
    public String getAlias() { return alias; }
    public String getContent() { return content; }
    public Map<String, String> getExtra() { return extra; }
}
