/*
 * Per-site counter record whose fields match the construction_times table created in migration
 * 4→5. It holds a site id, a count and an actual entry time.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConstructionAllTimes implements Serializable {

    public String id;

    public String constId;

    /**
     * Starts at 0, matching the column's NOT NULL DEFAULT 0. An unset counter therefore never
     * reads as null.
     */
    public long times = 0L;

    /**
     * 实际进场时间
     */
    public String realReleaseTime;

    public ConstructionAllTimes() {


    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConstId() {
        return constId;
    }

    public void setConstId(String constId) {
        this.constId = constId;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getRealReleaseTime() {
        return realReleaseTime;
    }

    public void setRealReleaseTime(String realReleaseTime) {
        this.realReleaseTime = realReleaseTime;
    }
}
