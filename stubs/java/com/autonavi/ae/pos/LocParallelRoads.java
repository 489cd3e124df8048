// Stand-in for the AMap navigation engine's LocParallelRoads (main road / side road state).
package com.autonavi.ae.pos;

public class LocParallelRoads {
    public int nStatus;
    public int nFlag;
    public int hwFlag;
}
