/*
 * One scanned exit record returned in mode 1. It is Serializable so it can be carried in Intent
 * extras, and its id is used to reject duplicates.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QRCodeData implements Serializable {

    public String id;
    public String releaseTime;
    public String realReleaseTime;
    public String cName;
    public String cNameId;
    public String driverName;
    public String driverNumber;
    public String dregsName;
    public String exitOrderNo;
    public String transportationTimes;
    public String cId;
}
