/*
 * Carries one picked location from SelectLocationActivity to AddXiaonachangActivity as the
 * Serializable "data" extra. It holds province, city and district names and codes, the formatted
 * address, and the coordinates.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MapData implements Serializable {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    /**
     * Formatted address. AddXiaonachangActivity shows it and sends it as "detailed".
     */
    public String location;
    /**
     * District code and district name, sent as "districtCode" and "district".
     */
    public String AdCode;
    public String AdName;
    /**
     * Latitude and longitude stored as decimal strings; selectPoi turns 30.25 into "30.25".
     */
    public String lat;
    public String lng;

    @Override
    public String toString() {
        return "MapData{" +
                "provinceCode='" + provinceCode + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", location='" + location + '\'' +
                ", AdCode='" + AdCode + '\'' +
                ", AdName='" + AdName + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }
}
