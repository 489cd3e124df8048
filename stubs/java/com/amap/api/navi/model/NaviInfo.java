// Stand-in for the AMap navigation SDK's NaviInfo (distance and time left on the route).
package com.amap.api.navi.model;

public class NaviInfo {
    private int pathRetainDistance;
    private int pathRetainTime;

    public int getPathRetainDistance() { return pathRetainDistance; }
    public void setPathRetainDistance(int pathRetainDistance) { this.pathRetainDistance = pathRetainDistance; }
    public int getPathRetainTime() { return pathRetainTime; }
    public void setPathRetainTime(int pathRetainTime) { this.pathRetainTime = pathRetainTime; }
}
