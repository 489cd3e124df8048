/*
 * Holds the location history records that LocationGiftRecordAdapter binds, each with plate, type
 * code, last update time and address as strings.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LocationHistoryData {
    public List<Data> list;

    @Keep
    public class Data implements Serializable {
        public String plate_license;
        public String type; //1 车辆，2 司机
        public String latest_time;
        public String address;
    }
}
