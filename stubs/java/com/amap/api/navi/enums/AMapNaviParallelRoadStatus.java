// Stand-in for the AMap navigation SDK's AMapNaviParallelRoadStatus.
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
    private int status;
    private int mParallelRoadStatusFlag;
    private int mElevatedRoadStatusFlag;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getmParallelRoadStatusFlag() { return mParallelRoadStatusFlag; }
    public void setmParallelRoadStatusFlag(int flag) { mParallelRoadStatusFlag = flag; }
    public int getmElevatedRoadStatusFlag() { return mElevatedRoadStatusFlag; }
    public void setmElevatedRoadStatusFlag(int flag) { mElevatedRoadStatusFlag = flag; }
}
