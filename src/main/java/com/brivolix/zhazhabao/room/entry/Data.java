/*
 * Serializable settings item made of a number, a remark and two flag strings. Only isRequired has
 * an accessor.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    public int number = 0;

    /**
     * Defaults to the four-character text "null", not a null reference. A plain null check will
     * not detect an unset remark.
     */
    public String remark = "null";

    /**
     * 是否显示该项目
     */

    public String isShow = "";

    public String isRequired;

    public Data() {

    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }
}
