/*
 * Holds one location lookup result as public String fields, including coordinates, speed and
 * counts. @Keep stops shrinking from renaming or removing them, so reflection-based mapping by
 * field name keeps working.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

@Keep
public class LocationData {
    public String status;
    public String plate_license;  //车牌号
    public String type; //1 车辆，2 司机
    public String location_status;
    public String location_usage;    //定位
    public String location_giving_num; //定位赠送条数
    public String location_use_num; //定位使用条数
    public String location_remaining_num;  //定位剩余条数
    public String location_from;
    public String latest_time;
    public String lat;
    public String lng;
    public String direction;
    public String speed;
    public String address;
    public String location_info;
    public String location_failure_reason;
}
