/*
 * Snapshot of the last printed exit order, copied field by field from a BTPrintData. exitOrderNo
 * does not hold an order number here. It is the key, set to "1" or to the current user's id.
 * getReleaseTime formats the stored time lazily and writes the result back into the field.
 */
package com.brivolix.zhazhabao.room.entry;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;

import app.common.base.util.TimeUtils;
import app.util3.UserHelper;

import java.io.Serializable;

@Keep
public class LastPrintData implements Serializable {

    public String disposalName;
    public String disposalNameId;
    public String dregsName;
    public String dregsNameId;
    public String isFly;
    public String isRemedy;
    public String remark;
    public String totalMoney;
    public String volume;
    /**
     * Primary key of the lastprintdata table. Both constructors give it a non-null value.
     */
    public String exitOrderNo;

    /**
     * 进场时间
     */
    public String releaseTime;

    /**
     * Neither constructor sets constructionId or constructionName, so callers must set them
     * through the setters.
     */
    public String constructionId;

    public String constructionName;

    /**
     * Neither constructor sets this. It stays null unless setUserId is called.
     */
    public String userId;

    /**
     * 审批单名称
     */
    public String scheduleName;

    /**
     * 审批单Id
     */
    public String scheduleId;

    public String realReleaseTime;

    /**
     * Presets the key to "1" so the object never has a null primary key.
     */
    public LastPrintData() {
        exitOrderNo = "1";

    }

    /**
     * Copies the disposal, dregs, flag, remark, money, volume, time and schedule fields. It does
     * not copy the construction fields or userId.
     */
    public LastPrintData(BTPrintData btPrintData) {
        this.exitOrderNo = "1";

        disposalName = btPrintData.getDisposalName();
        disposalNameId = btPrintData.getDisposalNameId();
        dregsName = btPrintData.getDregsName();
        dregsNameId = btPrintData.getDregsNameId();
        isFly = btPrintData.getIsFly();
        isRemedy = btPrintData.getIsRemedy();
        remark = btPrintData.getRemark();
        totalMoney = btPrintData.getTotalMoney();
        volume = btPrintData.getVolume();
        releaseTime = btPrintData.getReleaseTime();
        realReleaseTime = btPrintData.getRealReleaseTime();
        scheduleId = btPrintData.getScheduleId();
        scheduleName = btPrintData.getScheduleName();

        exitOrderNo = "1";
        // TextUtils.isEmpty treats both null and "" as empty, so either case keeps the key "1". An
        // id of "u42" would make the key "u42". The call chain dereferences getCurrentUser() and
        // tmsWLUser, so both must be non-null or a NullPointerException is thrown.
        if (!TextUtils.isEmpty(UserHelper.getCurrentUser().tmsWLUser.id)) {
            exitOrderNo = UserHelper.getCurrentUser().tmsWLUser.id;
        }
    }

    public String getDisposalName() {
        return disposalName;
    }

    public void setDisposalName(String disposalName) {
        this.disposalName = disposalName;
    }

    public String getDisposalNameId() {
        return disposalNameId;
    }

    public void setDisposalNameId(String disposalNameId) {
        this.disposalNameId = disposalNameId;
    }

    public String getDregsName() {
        return dregsName;
    }

    public void setDregsName(String dregsName) {
        this.dregsName = dregsName;
    }

    public String getDregsNameId() {
        return dregsNameId;
    }

    public void setDregsNameId(String dregsNameId) {
        this.dregsNameId = dregsNameId;
    }

    public String getIsFly() {
        return isFly;
    }

    public void setIsFly(String isFly) {
        this.isFly = isFly;
    }

    public String getIsRemedy() {
        return isRemedy;
    }

    public void setIsRemedy(String isRemedy) {
        this.isRemedy = isRemedy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getExitOrderNo() {
        return exitOrderNo;
    }

    public void setExitOrderNo(String exitOrderNo) {
        this.exitOrderNo = exitOrderNo;
    }

    public String getReleaseTime() {
        // Null and empty values are returned unchanged. Any other value is passed through
        // TimeUtils.format and stored back, so each later call formats the value the previous call
        // left.
        if (releaseTime != null && !"".equals(releaseTime)) {
            releaseTime = TimeUtils.format(releaseTime);
        }
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getConstructionId() {
        return constructionId;
    }

    public void setConstructionId(String constructionId) {
        this.constructionId = constructionId;
    }

    public String getConstructionName() {
        return constructionName;
    }

    public void setConstructionName(String constructionName) {
        this.constructionName = constructionName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getRealReleaseTime() {
        return realReleaseTime;
    }

    public void setRealReleaseTime(String realReleaseTime) {
        this.realReleaseTime = realReleaseTime;
    }

    @Override
    public String toString() {
        // Reads the fields directly instead of the getters. releaseTime therefore shows its raw
        // value unless getReleaseTime ran earlier.
        return "LastPrintData{" +
                "disposalName='" + disposalName + '\'' +
                ", disposalNameId='" + disposalNameId + '\'' +
                ", dregsName='" + dregsName + '\'' +
                ", dregsNameId='" + dregsNameId + '\'' +
                ", isFly='" + isFly + '\'' +
                ", isRemedy='" + isRemedy + '\'' +
                ", remark='" + remark + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", volume='" + volume + '\'' +
                ", exitOrderNo='" + exitOrderNo + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", constructionId='" + constructionId + '\'' +
                ", constructionName='" + constructionName + '\'' +
                ", userId='" + userId + '\'' +
                ", scheduleName='" + scheduleName + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", realReleaseTime='" + realReleaseTime + '\'' +
                '}';
    }
}
