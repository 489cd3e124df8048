package com.brivolix.zhazhabao.bean;

/**
 * One pick of the wheel: its text, its 1-based position and, for sites and shifts, the id.
 */
public class JoinsNumber {
    public String title;
    public int value;
    public String id;

    public JoinsNumber(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
