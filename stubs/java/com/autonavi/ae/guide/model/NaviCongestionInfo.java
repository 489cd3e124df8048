// Stand-in for the AMap navigation engine (com.autonavi)'s NaviCongestionInfo (navigation data; no navigation engine here).
package com.autonavi.ae.guide.model;

public class NaviCongestionInfo {
}
