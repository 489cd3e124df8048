/*
 * Plain mutable record of a driver number, a motorcade id and name, two other ids, a data string
 * and a time value. Each field has a public getter and setter.
 */
package com.brivolix.zhazhabao.room.entry;

public class CarNumberTimeDayData {

    public String id;

    public String driverNumber;

    public String data;

    public String motorcadeid;

    public String motorcadename;

    public String cnameid;

    /**
     * A primitive long cannot be null, so an unset record reads 0 here while every String field is
     * null.
     */
    public long time = 0L;

    public CarNumberTimeDayData() {

    }

    public String getCnameid() {
        return cnameid;
    }

    public void setCnameid(String cnameid) {
        this.cnameid = cnameid;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMotorcadeid() {
        return motorcadeid;
    }

    public void setMotorcadeid(String motorcadeid) {
        this.motorcadeid = motorcadeid;
    }

    public String getMotorcadename() {
        return motorcadename;
    }

    public void setMotorcadename(String motorcadename) {
        this.motorcadename = motorcadename;
    }
}
