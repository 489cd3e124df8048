/*
 * Holds a trace lookup result as public fields with getters and setters. Every value is a String
 * except location_info, which lists the trace's coordinate points as LocationInfo objects.
 * Accessors only read or assign the field, with no copying or checks, so getLocation_info returns
 * the very list held here. @Keep on both classes preserves their names for reflection-based
 * mapping.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TraceMapData {
    public String plate_license;  //车牌号
    public String type; //1 车辆，2 司机
    public String status;
    public String location_status;
    public String location_usage;    //定位
    public String location_from;
    public String latest_time;
    /**
     * Stays null unless assigned and may be empty, so readers must handle both cases.
     */
    public List<LocationInfo> location_info;  //坐标点集合
    public String location_failure_reason;  //失败原因

    public String getLatest_time() {
        return latest_time;
    }

    public String getLocation_failure_reason() {
        return location_failure_reason;
    }

    public String getLocation_from() {
        return location_from;
    }

    public List<LocationInfo> getLocation_info() {
        return location_info;
    }

    public String getLocation_status() {
        return location_status;
    }

    public String getLocation_usage() {
        return location_usage;
    }

    public String getPlate_license() {
        return plate_license;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }

    public void setLocation_failure_reason(String location_failure_reason) {
        this.location_failure_reason = location_failure_reason;
    }

    public void setLocation_from(String location_from) {
        this.location_from = location_from;
    }

    public void setLocation_info(List<LocationInfo> location_info) {
        this.location_info = location_info;
    }

    public void setLocation_status(String location_status) {
        this.location_status = location_status;
    }

    public void setLocation_usage(String location_usage) {
        this.location_usage = location_usage;
    }

    public void setPlate_license(String plate_license) {
        this.plate_license = plate_license;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Because the class is inner and non-static, each instance needs an enclosing TraceMapData.
     * Unassigned coordinates default to 0.0.
     */
    @Keep
    public class LocationInfo {
        public double latitude;
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
