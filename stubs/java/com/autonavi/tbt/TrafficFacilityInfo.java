// Stand-in for the AMap navigation engine's TrafficFacilityInfo (the older form of a traffic facility report).
package com.autonavi.tbt;

import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;

public class TrafficFacilityInfo {
    private final AMapNaviTrafficFacilityInfo info;

    public TrafficFacilityInfo(AMapNaviTrafficFacilityInfo info) {
        this.info = info;
    }

    public AMapNaviTrafficFacilityInfo getInfo() { return info; }
}
