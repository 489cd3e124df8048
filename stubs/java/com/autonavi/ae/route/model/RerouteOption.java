// Stand-in for the AMap navigation engine (com.autonavi)'s RerouteOption (navigation data; no navigation engine here).
package com.autonavi.ae.route.model;

public class RerouteOption {
}
