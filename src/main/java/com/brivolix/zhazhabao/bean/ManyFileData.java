/*
 * Serializable holder for signature and release pictures. The driver signature is one string,
 * while release and admin signature pictures are lists of strings.
 */
package com.brivolix.zhazhabao.bean;

import java.io.Serializable;
import java.util.List;

public class ManyFileData implements Serializable {


    /**
     * A single driver signature, kept apart from the admin signatures, which may be several.
     */
    public String driverSignPicture;
    public List<String> releasePictures;
    /**
     * The getters return the stored list itself, so callers that change it change this object's
     * state.
     */
    public List<String> adminSignPictures;

    public List<String> getAdminSignPictures() {
        return adminSignPictures;
    }

    public void setAdminSignPictures(List<String> adminSignPictures) {
        this.adminSignPictures = adminSignPictures;
    }

    public String getDriverSignPicture() {
        return driverSignPicture;
    }

    public void setDriverSignPicture(String driverSignPicture) {
        this.driverSignPicture = driverSignPicture;
    }

    public List<String> getReleasePictures() {
        return releasePictures;
    }

    public void setReleasePictures(List<String> releasePictures) {
        this.releasePictures = releasePictures;
    }
}
