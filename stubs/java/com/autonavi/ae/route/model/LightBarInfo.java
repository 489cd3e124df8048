// Stand-in for the AMap navigation engine (com.autonavi)'s LightBarInfo (navigation data; no navigation engine here).
package com.autonavi.ae.route.model;

public class LightBarInfo {
}
