// Stand-in for the AMap navigation SDK's AimLessModeStat (navigation data; no navigation engine here).
package com.amap.api.navi.model;

public class AimLessModeStat {
}
