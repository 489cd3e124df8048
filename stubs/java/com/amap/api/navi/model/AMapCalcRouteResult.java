// Stand-in for the AMap navigation SDK's AMapCalcRouteResult (navigation data; no navigation engine here).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
