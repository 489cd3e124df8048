/*
 * Serializable holder for a list of exit order numbers, kept as strings. The getter returns the
 * same list it was given.
 */
package com.brivolix.zhazhabao.bean;

import java.io.Serializable;
import java.util.List;

public class UpDateSuccessData implements Serializable {
    public List<String> exitOrderNoList;

    public List<String> getExitOrderNoList() {
        return exitOrderNoList;
    }

    public void setExitOrderNoList(List<String> exitOrderNoList) {
        this.exitOrderNoList = exitOrderNoList;
    }
}
