/*
 * Holds the trace response for one shipping order: track points, the disposal-yard position, and
 * the latest time, speed and text shown in the info panel. @Keep stops code shrinking from
 * removing or renaming the classes.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FactoryTraceData {

    public ZzbExitListInfoVo zzbExitListInfoVo;
    public String driverNumber;
    public double disposalYardLat;
    public double disposalYardLng;
    public String time;
    public String speed;
    public String locationType;
    public String text;
    public String lngLat;
    public List<Coordinates> coordinates;

    @Keep
    public class Coordinates {
        public double latitude;
        public double longitude;
        public String type;
        public String coordinate;
        public String time;
        public String text;
        public String speed;
    }

    @Keep
    public class ZzbExitListInfoVo {
        public String driverNumber;
        public String driverName;
        public String driverMobile;
    }
}
