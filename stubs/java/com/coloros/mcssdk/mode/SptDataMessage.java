// Stand-in for OPPO mcssdk's SptDataMessage (a pushed pass-through message).
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private final String content;
    private final String description;

    public SptDataMessage(String content, String description) {
        this.content = content;
        this.description = description;
    }

    public String getContent() { return content; }
    public String getDescription() { return description; }
}
