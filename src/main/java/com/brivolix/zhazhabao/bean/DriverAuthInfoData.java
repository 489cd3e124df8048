/*
 * Serializable record of a driver's identity and licence documents, with public fields and plain
 * getter/setter pairs. It has the same fields as CertDriverInfoData except licenceRemainTime.
 * Every getter here returns the stored value as is, including null. Code moving between the two
 * classes must handle missing statuses itself.
 */
package com.brivolix.zhazhabao.bean;

import java.io.Serializable;

public class DriverAuthInfoData implements Serializable {


    /**
     * Identity number and the time left on it, both stored as strings with no format checks.
     */
    public String authId;
    public String authIdRemainTime;
    public String authidBackImg;
    /**
     * No default is applied to any status field in this class. An unset status reads null both
     * directly and through its getter.
     */
    public String authidBackImgStatus;

    public String authidFaceImg;
    public String authidFaceImgStatus;

    /**
     * Business certificate image reference and its status string, set and read without conversion.
     */
    public String businessCertificateImg;
    public String businessCertificateImgStatus;

    /**
     * Free-text comment carried with the record; nothing here reads or validates it.
     */
    public String comment;
    public String driverPersonId;
    public String driverStatus;
    public String drivingValidTime;
    public String idCardValidTime;
    /**
     * Licence image reference and status, but unlike CertDriverInfoData there is no
     * licenceRemainTime field.
     */
    public String licenceImg;
    public String licenceImgStatus;
    public String mobile;
    public String systemAduitStatus;
    public String userId;
    public String username;

    public String getAuthId() {
        return authId;
    }

    public String getAuthIdRemainTime() {
        return authIdRemainTime;
    }

    public String getAuthidBackImg() {
        return authidBackImg;
    }

    /**
     * Returns null when the status was never set, whereas CertDriverInfoData returns "0" in that
     * case.
     */
    public String getAuthidBackImgStatus() {
        return authidBackImgStatus;
    }

    public String getAuthidFaceImg() {
        return authidFaceImg;
    }

    /**
     * Raw face image status; null stays null.
     */
    public String getAuthidFaceImgStatus() {
        return authidFaceImgStatus;
    }

    public String getBusinessCertificateImg() {
        return businessCertificateImg;
    }

    /**
     * Raw business certificate status, with no fallback value.
     */
    public String getBusinessCertificateImgStatus() {
        return businessCertificateImgStatus;
    }

    public String getComment() {
        return comment;
    }

    public String getDriverPersonId() {
        return driverPersonId;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public String getDrivingValidTime() {
        return drivingValidTime;
    }

    /**
     * Validity times are stored and returned as text; callers must parse them if they need dates.
     */
    public String getIdCardValidTime() {
        return idCardValidTime;
    }

    public String getLicenceImg() {
        return licenceImg;
    }

    /**
     * Raw licence image status, with no null default, unlike the CertDriverInfoData getter.
     */
    public String getLicenceImgStatus() {
        return licenceImgStatus;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The systemAduitStatus spelling matches the field and setter, so it has to stay consistent
     * across all three.
     */
    public String getSystemAduitStatus() {
        return systemAduitStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setAuthIdRemainTime(String authIdRemainTime) {
        this.authIdRemainTime = authIdRemainTime;
    }

    public void setAuthidBackImg(String authidBackImg) {
        this.authidBackImg = authidBackImg;
    }

    public void setAuthidBackImgStatus(String authidBackImgStatus) {
        this.authidBackImgStatus = authidBackImgStatus;
    }

    public void setAuthidFaceImg(String authidFaceImg) {
        this.authidFaceImg = authidFaceImg;
    }

    public void setAuthidFaceImgStatus(String authidFaceImgStatus) {
        this.authidFaceImgStatus = authidFaceImgStatus;
    }

    public void setBusinessCertificateImg(String businessCertificateImg) {
        this.businessCertificateImg = businessCertificateImg;
    }

    public void setBusinessCertificateImgStatus(String businessCertificateImgStatus) {
        this.businessCertificateImgStatus = businessCertificateImgStatus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDriverPersonId(String driverPersonId) {
        this.driverPersonId = driverPersonId;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public void setDrivingValidTime(String drivingValidTime) {
        this.drivingValidTime = drivingValidTime;
    }

    public void setIdCardValidTime(String idCardValidTime) {
        this.idCardValidTime = idCardValidTime;
    }

    public void setLicenceImg(String licenceImg) {
        this.licenceImg = licenceImg;
    }

    public void setLicenceImgStatus(String licenceImgStatus) {
        this.licenceImgStatus = licenceImgStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSystemAduitStatus(String systemAduitStatus) {
        this.systemAduitStatus = systemAduitStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
