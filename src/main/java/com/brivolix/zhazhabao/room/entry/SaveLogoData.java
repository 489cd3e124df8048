package com.brivolix.zhazhabao.room.entry;

/**
 * A company logo kept for printing: row of the `savelogo` table, keyed by the user id.
 */
public class SaveLogoData {
    public String id;
    public String base64;

    public SaveLogoData() {
    }

    public String getId() {
        return this.id;
    }

    public String getBase64() {
        return this.base64;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setBase64(String str) {
        this.base64 = str;
    }
}
