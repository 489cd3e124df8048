/*
 * Adds a list of track points to the location result fields, each point with a time, a text and
 * coordinates. Unlike TraceMapData, latitude and longitude here are strings and must be parsed
 * before numeric use.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TrackData {

    public String status;
    public String plate_license;
    public String type;
    public String location_status;
    public String location_usage;
    public String location_giving_num;
    public String location_use_num;
    public String location_remaining_num;
    public String location_from;
    public String latest_time;
    public String lat;
    public String lng;
    public String direction;
    public String speed;
    public String address;
    public String location_failure_reason;

    public List<Location_info> location_info;

    @Keep
    public class Location_info {
        public String time;
        public String text;
        public String latitude;
        public String longitude;
    }
}
