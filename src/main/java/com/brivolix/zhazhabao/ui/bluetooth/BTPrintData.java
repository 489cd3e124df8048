/*
 * Holds one record of print data as a flat set of public String fields plus two boolean flags.
 * Each field also has a getter and setter that read or write it directly, with no conversion,
 * defaulting or checks. Because the fields are public, code can use either the field or the
 * accessor and both see the same value. The class is Serializable, so an instance can travel whole
 * through Java serialization, and @Keep stops code shrinking from removing or renaming its
 * members.
 */
package com.brivolix.zhazhabao.ui.bluetooth;

import androidx.annotation.Keep;

import java.io.Serializable;

//定义要打印的内容实体类
@Keep
public class BTPrintData implements Serializable {
    public String administratorSignature;//车队长电子签字
    public String cName;//货车类型(车长)
    /**
     * Each *Id field sits next to a display-name field, but the two are set separately, so nothing
     * here keeps a name and its id in step.
     */
    public String cNameId;//货车类型(车长)ID
    public String disposalName;//消纳场信息
    public String disposalNameId;//消纳场信息ID
    public String dregsName;//渣土类型
    public String dregsNameId;//渣土类型ID
    public String driverName;//司机姓名
    public String driverNumber;//司机卡号
    public String driverSignature;//签字
    /**
     * isFly and isRemedy are Strings, not booleans, so whatever text the caller stores, including
     * null, is kept exactly as given.
     */
    public String isFly;//是否飞单
    public String isRemedy;
    public String jointNumber;//联单编号
    /**
     * Coordinates are kept as text with no parsing or range check here, so a malformed value
     * passes through unchanged.
     */
    public String lat;//纬度
    public String lng;//经度
    public String location;//位置
    public String motorcadeName;//车队信息
    public String releasePhotos;//放行照
    public String releaseTime;//放行时间
    public String remark;//备注
    /**
     * Money and volume are Strings too, so any arithmetic must parse them first; this class never
     * converts them.
     */
    public String totalMoney;//总金额
    public String volume;//体积
    public String exitOrderNo;//出门证编号
    public String driverMobile;//司机联系电话
    /**
     * Stored as text, so a count such as 3 is held as "3" and never checked to be a number.
     */
    public String transportationTimes;//趟数

    public String motorcadeMobile;// 车队电话
    /**
     * Starts false on a new instance, while every String field without an initializer starts as
     * null, so a freshly built object prints null for each unset text field.
     */
    public boolean isPaint = false;
    /**
     * Read through isUpdata() and written through setUpdata(), which assigns this field.
     */
    public boolean isUpdata = false;

    /**
     * The getter appears before its field, which Java allows because member order in a class does
     * not affect method bodies.
     */
    public String getMotorcadetime() {//车次时间
        return motorcadetime;
    }

    public void setMotorcadetime(String motorcadetime) {
        this.motorcadetime = motorcadetime;
    }

    /**
     * Public like the others, so get/setMotorcadetime are only one way to reach it.
     */
    public String motorcadetime;//车次时间
    public String userId;

    public String getAlltime() {
        return alltime;
    }

    public void setAlltime(String alltime) {
        this.alltime = alltime;
    }

    /**
     * Like the other time fields it is a plain String, so its format is whatever the caller
     * stored.
     */
    public String alltime;//总时间
    public String releasePhotoLocation;//放行照位置信息


    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * Can be reached through the field or through get/setScheduleName, which sit just above it.
     */
    public String scheduleName;//工程项目

    /**
     * 工程项目Id
     */
    public String scheduleId;

    /**
     * 真实放行时间
     */
    public String realReleaseTime;


    /**
     * 打印次数
     */
    public String printingTimes;

    /**
     * Getters from here on return the field as it is, so an unset field comes back as null rather
     * than an empty string.
     */
    public String getAdministratorSignature() {
        return administratorSignature;
    }

    /**
     * getCName and getcName both return cName, and setCName and setcName both write it, so a value
     * set through one spelling is seen through the other.
     */
    public String getCName() {
        return cName;
    }

    public String getCNameId() {
        return cNameId;
    }

    public String getDisposalName() {
        return disposalName;
    }

    public String getDisposalNameId() {
        return disposalNameId;
    }

    public String getDregsName() {
        return dregsName;
    }

    public String getDregsNameId() {
        return dregsNameId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public String getDriverSignature() {
        return driverSignature;
    }

    /**
     * Returns the raw String flag; callers decide what its text means.
     */
    public String getIsFly() {
        return isFly;
    }

    public String getIsRemedy() {
        return isRemedy;
    }

    public String getJointNumber() {
        return jointNumber;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }

    public String getMotorcadeName() {
        return motorcadeName;
    }

    public String getReleasePhotos() {
        return releasePhotos;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getVolume() {
        return volume;
    }

    public String getExitOrderNo() {
        return exitOrderNo;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getTransportationTimes() {
        return transportationTimes;
    }

    public String getMotorcadeMobile() {
        return motorcadeMobile;
    }

    /**
     * A method and a field may share the name isPaint in Java; this method returns the field.
     */
    public boolean isPaint() {
        return isPaint;
    }

    public boolean isUpdata() {
        return isUpdata;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdministratorSignature(String administratorSignature) {
        this.administratorSignature = administratorSignature;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCNameId(String cNameId) {
        this.cNameId = cNameId;
    }

    public void setDisposalName(String disposalName) {
        this.disposalName = disposalName;
    }

    public void setDisposalNameId(String disposalNameId) {
        this.disposalNameId = disposalNameId;
    }

    public void setDregsName(String dregsName) {
        this.dregsName = dregsName;
    }

    public void setDregsNameId(String dregsNameId) {
        this.dregsNameId = dregsNameId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public void setDriverSignature(String driverSignature) {
        this.driverSignature = driverSignature;
    }

    public void setIsFly(String isFly) {
        this.isFly = isFly;
    }

    public void setIsRemedy(String isRemedy) {
        this.isRemedy = isRemedy;
    }

    public void setJointNumber(String jointNumber) {
        this.jointNumber = jointNumber;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMotorcadeName(String motorcadeName) {
        this.motorcadeName = motorcadeName;
    }

    public void setReleasePhotos(String releasePhotos) {
        this.releasePhotos = releasePhotos;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setExitOrderNo(String exitOrderNo) {
        this.exitOrderNo = exitOrderNo;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public void setTransportationTimes(String transportationTimes) {
        this.transportationTimes = transportationTimes;
    }

    /**
     * The parameter is named updata, so the field isUpdata can be assigned without a this prefix.
     */
    public void setUpdata(boolean updata) {
        isUpdata = updata;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMotorcadeMobile(String motorcadeMobile) {
        this.motorcadeMobile = motorcadeMobile;
    }

    /**
     * Same pattern as setUpdata: the parameter paint writes the field isPaint.
     */
    public void setPaint(boolean paint) {
        isPaint = paint;
    }

    public String getReleasePhotoLocation() {
        return releasePhotoLocation;
    }

    public void setReleasePhotoLocation(String releasePhotoLocation) {
        this.releasePhotoLocation = releasePhotoLocation;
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

    /**
     * Returned as text, so a print count is never incremented or parsed here.
     */
    public String getPrintingTimes() {
        return printingTimes;
    }

    public void setPrintingTimes(String printingTimes) {
        this.printingTimes = printingTimes;
    }

    /**
     * Second accessor pair for the same cName field as getCName and setCName.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcNameId() {
        return cNameId;
    }

    /**
     * Writes the same field as setCNameId.
     */
    public void setcNameId(String cNameId) {
        this.cNameId = cNameId;
    }

    /**
     * Builds the text by concatenation, so a null field shows as null inside the quotes and the
     * two booleans appear without quotes; the field order here differs from the declaration order.
     */
    @Override
    public String toString() {
        return "BTPrintData{" +
                "administratorSignature='" + administratorSignature + '\'' +
                ", cName='" + cName + '\'' +
                ", cNameId='" + cNameId + '\'' +
                ", disposalName='" + disposalName + '\'' +
                ", disposalNameId='" + disposalNameId + '\'' +
                ", dregsName='" + dregsName + '\'' +
                ", dregsNameId='" + dregsNameId + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverNumber='" + driverNumber + '\'' +
                ", driverSignature='" + driverSignature + '\'' +
                ", isFly='" + isFly + '\'' +
                ", isRemedy='" + isRemedy + '\'' +
                ", jointNumber='" + jointNumber + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", location='" + location + '\'' +
                ", motorcadeName='" + motorcadeName + '\'' +
                ", releasePhotos='" + releasePhotos + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", remark='" + remark + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", volume='" + volume + '\'' +
                ", exitOrderNo='" + exitOrderNo + '\'' +
                ", driverMobile='" + driverMobile + '\'' +
                ", transportationTimes='" + transportationTimes + '\'' +
                ", motorcadeMobile='" + motorcadeMobile + '\'' +
                ", isPaint=" + isPaint +
                ", isUpdata=" + isUpdata +
                ", motorcadetime='" + motorcadetime + '\'' +
                ", userId='" + userId + '\'' +
                ", alltime='" + alltime + '\'' +
                ", releasePhotoLocation='" + releasePhotoLocation + '\'' +
                ", scheduleName='" + scheduleName + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", realReleaseTime='" + realReleaseTime + '\'' +
                '}';
    }
}
