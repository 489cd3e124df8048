// Stand-in for the AMap navigation SDK's AMapModelCross (navigation data; no navigation engine here).
package com.amap.api.navi.model;

public class AMapModelCross {
}
