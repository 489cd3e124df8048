/*
 * Groups the fields of one record, including address parts with their codes, contact details, time
 * strings and a lat/lng pair, with no accessors: callers read and write the public fields
 * directly.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class XiaonachangEnerty implements Serializable {
    public String addedBy;
    public String city;
    public String cityCode;
    public String companyName;
    public String contactPhone;
    public String contacts;
    public String createTime;
    public String detailed;
    public String disposalName;
    public String distance;
    public String district;
    public String districtCode;
    public String endTime;
    public String id;
    /**
     * Starts as false; isMySelf starts at 0, and lat and lng start at 0.0 until assigned.
     */
    public boolean isSelect = false;
    public int isMySelf;
    public String lastUpdateTime;
    public double lat;
    public double lng;
    public boolean opt;
    public String province;
    public String provinceCode;
    public String ranges;
    public String startTime;
    public String cId;

    public XiaonachangEnerty() {
    }
}
