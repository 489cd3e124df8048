/*
 * Flat area entry for display: a text label and area ids, plus an opt flag reachable directly or
 * through isOpt and setOpt.
 */
package com.brivolix.zhazhabao.bean;

public class AddressShowData {
    public boolean opt;
    public String areaParentId;
    public String areaType;
    public String id;
    public String text;

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
