/*
 * Holds the data for adding a vehicle certification: owner and type, an audit status, length and
 * weight as text, and several image or document reference strings. Every field is public and also
 * has a plain getter and setter, so callers may use either; the accessors add no checks or
 * conversion. carType and systemAduitStatus are ints and read 0 until set, while each string field
 * reads null.
 */
package com.brivolix.zhazhabao.ui.home.certification;

import androidx.annotation.Keep;

@Keep
public class AddCarCertData {
    public String carOwner; // 车辆所有人
    public int carType; // 车辆类型
    /**
     * As an int it reads 0 when never assigned, which cannot be told apart from a real status of
     * 0.
     */
    public int systemAduitStatus;
    public String id;
    public String imgCtz;
    public String imgDlt;
    public String imgLicenseSeal;
    public String imgLicenseSecond;
    public String imgYyz;
    public String insurancePolicy;
    /**
     * Length and weight are kept as strings, so any check of number format falls to the code that
     * fills or reads them.
     */
    public String length;
    public String lincenseC;
    public String remark;
    public String transportPermitImage;
    public String weight;
    public String zybCarCert;
    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgCtz() {
        return imgCtz;
    }

    public void setImgCtz(String imgCtz) {
        this.imgCtz = imgCtz;
    }

    public String getImgDlt() {
        return imgDlt;
    }

    public void setImgDlt(String imgDlt) {
        this.imgDlt = imgDlt;
    }

    public String getImgLicenseSeal() {
        return imgLicenseSeal;
    }

    public void setImgLicenseSeal(String imgLicenseSeal) {
        this.imgLicenseSeal = imgLicenseSeal;
    }

    public String getImgLicenseSecond() {
        return imgLicenseSecond;
    }

    public void setImgLicenseSecond(String imgLicenseSecond) {
        this.imgLicenseSecond = imgLicenseSecond;
    }

    public String getImgYyz() {
        return imgYyz;
    }

    public void setImgYyz(String imgYyz) {
        this.imgYyz = imgYyz;
    }

    public String getInsurancePolicy() {
        return insurancePolicy;
    }

    public void setInsurancePolicy(String insurancePolicy) {
        this.insurancePolicy = insurancePolicy;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLincenseC() {
        return lincenseC;
    }

    public void setLincenseC(String lincenseC) {
        this.lincenseC = lincenseC;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTransportPermitImage() {
        return transportPermitImage;
    }

    public void setTransportPermitImage(String transportPermitImage) {
        this.transportPermitImage = transportPermitImage;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getZybCarCert() {
        return zybCarCert;
    }

    public void setZybCarCert(String zybCarCert) {
        this.zybCarCert = zybCarCert;
    }

    /**
     * Unlike the other accessors, this pair follows the setters for the image fields, and the
     * names keep the field's spelling.
     */
    public int getSystemAduitStatus() {
        return systemAduitStatus;
    }

    public void setSystemAduitStatus(int systemAduitStatus) {
        this.systemAduitStatus = systemAduitStatus;
    }
}
