/*
 * Serializable record of a driver's identity and licence documents. Each document has an image
 * reference and a status string, and remaining-time and validity values are kept as unparsed
 * strings. The four image-status getters return "0" in place of null, so code reading them through
 * getters never sees a missing status. The fields are also public, so direct field reads bypass
 * that default. Setters store values unchanged.
 */
package com.brivolix.zhazhabao.bean;

import java.io.Serializable;

public class CertDriverInfoData implements Serializable {

    public String authId;
    public String authIdRemainTime;
    public String authidBackImg;
    public String authidBackImgStatus;
    public String authidFaceImg;
    public String authidFaceImgStatus;
    public String businessCertificateImg;
    public String businessCertificateImgStatus;
    public String comment;
    public String driverPersonId;
    public String driverStatus;
    public String drivingValidTime;
    public String idCardValidTime;
    public String licenceImg;
    public String licenceImgStatus;
    public String licenceRemainTime;
    public String mobile;
    /**
     * Spelled systemAduitStatus as it stands; the getter and setter use the same spelling, so
     * renaming means changing all three.
     */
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
     * For a freshly built object authidBackImgStatus is null, so this returns "0". After
     * setAuthidBackImgStatus(null) it returns "0" again.
     */
    public String getAuthidBackImgStatus() {
        // Only the returned value is defaulted; the field itself stays null, and reading
        // authidBackImgStatus directly still yields null.
        if (authidBackImgStatus==null){
            return "0";
        }
        return authidBackImgStatus;
    }

    public String getAuthidFaceImg() {
        return authidFaceImg;
    }

    public String getAuthidFaceImgStatus() {
        // Same null-to-"0" rule as the back image status, applied to the face image status; the
        // field is left untouched.
        if (authidFaceImgStatus==null){
            return "0";
        }
        return authidFaceImgStatus;
    }

    public String getBusinessCertificateImg() {
        return businessCertificateImg;
    }

    public String getBusinessCertificateImgStatus() {
        // Business certificate status also falls back to "0" when null. An empty string is not
        // null, so it is returned as is.
        if (businessCertificateImgStatus==null){
            return "0";
        }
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

    public String getIdCardValidTime() {
        return idCardValidTime;
    }

    public String getLicenceImg() {
        return licenceImg;
    }

    public String getLicenceImgStatus() {
        // Licence image status follows the same rule: a null field gives "0", and any other value,
        // including "", is returned unchanged.
        if (licenceImgStatus==null){
            return "0";
        }
        return licenceImgStatus;
    }

    /**
     * licenceRemainTime is plain text with no default, so this returns null when it was never set.
     */
    public String getLicenceRemainTime() {
        return licenceRemainTime;
    }

    public String getMobile() {
        return mobile;
    }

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

    public void setLicenceRemainTime(String licenceRemainTime) {
        this.licenceRemainTime = licenceRemainTime;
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
