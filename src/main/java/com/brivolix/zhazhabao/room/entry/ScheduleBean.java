/*
 * Carries five text fields for a schedule entry, each with a getter and setter and each public, so
 * callers may skip the accessors.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ScheduleBean implements Serializable {
    public String createTime;
    public String createUserName;
    public String groupName;
    public String id;
    public String scheduleNum;

    public ScheduleBean() {
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getId() {
        return this.id;
    }

    public String getScheduleNum() {
        return this.scheduleNum;
    }

    public void setCreateTime(String str) {
        this.createTime = str;
    }

    public void setCreateUserName(String str) {
        this.createUserName = str;
    }

    public void setGroupName(String str) {
        this.groupName = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setScheduleNum(String str) {
        this.scheduleNum = str;
    }
}
