/*
 * Plain Serializable holder of string fields, so the whole set can travel as one Intent or Bundle
 * value; @Keep keeps the fields from being renamed or removed by shrinking.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SearchData implements Serializable {
    /**
     * statusText and unloadStatus start as empty strings; every other field starts as null.
     */
    public String statusText = "";
    public String unloadStatus = "";
    public String timeStart;
    public String shift;
    public String timeEnd;
    public String cName;
    public String cNameId;
    public String status;
    public String exitOrderNo;
    public String xiaonachang;
    public String isFly;
    public String isSelfCar;
    public String motorcadeName;
    public String motorcadeTeamName;
    public String driverNumber;
    public String month;
    public String ofTimeStart;
    public String ofTimeEnd;
    public String driverName;
    public String scheduleId;
    public String scheduleName;
}
