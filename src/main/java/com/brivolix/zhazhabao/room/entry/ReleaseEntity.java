package com.brivolix.zhazhabao.room.entry;

/**
 * A release kept as text: row of the `releasedata` table.
 */
public class ReleaseEntity {
    public String id;
    public String data;

    public ReleaseEntity() {
    }

    public String getId() {
        return this.id;
    }

    public String getData() {
        return this.data;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setData(String str) {
        this.data = str;
    }
}
