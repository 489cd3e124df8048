/*
 * Holds saved search entries. LocationHistoryAdapter binds only phoneVehicel; the id, user, type
 * and timestamp fields are carried as strings but not shown by that adapter.
 */
package com.brivolix.zhazhabao.ui.map;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LocationSearchHistoryData {
    public List<Data> list;

    @Keep
    public class Data {
        public String id;
        public String phoneVehicel;
        public String userId;
        public String dateTime;
        public String createTime;
        public String lastUpdateTime;
        public String type;
        public String iosId;

    }
}
