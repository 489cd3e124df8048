/*
 * Holds trace history records for TrackListAdapter, each a static, serializable Data with trace
 * time, search time, plate and type code as strings.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TraceHistoryData {
    public List<Data> list;

    @Keep
    public static class Data implements Serializable {
        public String trace_time;  //轨迹时间
        public String search_time; //查询时间
        public String plate_license;
        public String type; //1 车辆，2 司机
    }
}
