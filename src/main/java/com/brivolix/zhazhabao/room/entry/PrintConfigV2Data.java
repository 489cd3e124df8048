/*
 * Keeps one String payload in contetn, together with an id that defaults to "1"; neither setter
 * converts or checks its input.
 */
package com.brivolix.zhazhabao.room.entry;

public class PrintConfigV2Data {
    public String contetn;
    public String id = "1";

    public PrintConfigV2Data() {
    }

    public String getContetn() {
        return this.contetn;
    }

    public String getId() {
        return this.id;
    }

    public void setContetn(String str) {
        this.contetn = str;
    }

    public void setId(String str) {
        this.id = str;
    }
}
