/*
 * Holds one capture record: camera and gate ids, a capture URL, a licence string, a photo string
 * and a creation time. Everything is stored as strings with plain getters and setters.
 */
package com.brivolix.zhazhabao.bean;

import androidx.annotation.Keep;

@Keep
public  class ReleasePhoneBean{

    public String cameraId;
    public String captureUrl;
    public String createTime;
    public String gateId;
    public String license;
    public String photo;

    public String getCameraId() {
        return cameraId;
    }

    public String getCaptureUrl() {
        return captureUrl;
    }

    /**
     * createTime is returned as stored text; no date parsing happens here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getGateId() {
        return gateId;
    }

    public String getLicense() {
        return license;
    }

    /**
     * photo and captureUrl are separate strings, and neither is derived from the other.
     */
    public String getPhoto() {
        return photo;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCaptureUrl(String captureUrl) {
        this.captureUrl = captureUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGateId(String gateId) {
        this.gateId = gateId;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
