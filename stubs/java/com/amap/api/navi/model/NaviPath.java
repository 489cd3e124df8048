// Stand-in for the AMap navigation SDK's NaviPath (navigation data; no navigation engine here).
package com.amap.api.navi.model;

public class NaviPath {
}
