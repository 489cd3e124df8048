/*
 * Serializable driver record. Mobile, plate and name default to the empty string, while id, status
 * and allStatus start as null.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DriverDataInfo implements Serializable {

    public String id;


    public boolean opt;

    /**
     * 手机号
     */
    public String mobile = "";

    /**
     * 车牌号
     */
    public String lincense_c = "";

    /**
     * 司机名字
     */
    public String username = "";

    /**
     * Has no default, so it stays null until it is assigned.
     */
    public String allStatus;


    public String status;

    public DriverDataInfo() {


    }
}
