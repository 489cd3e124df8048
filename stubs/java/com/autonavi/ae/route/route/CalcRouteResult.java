// Stand-in for the AMap navigation engine (com.autonavi)'s CalcRouteResult (navigation data; no navigation engine here).
package com.autonavi.ae.route.route;

public class CalcRouteResult {
}
