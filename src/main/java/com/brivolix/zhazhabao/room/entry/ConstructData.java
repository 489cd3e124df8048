/*
 * Serializable record of a construction site: a name and ids, address parts, a price and an opt
 * flag. It carries @Keep, which stops code shrinking from removing or renaming the class, so its
 * field names stay as written.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConstructData implements Serializable {

    public String id;

    /**
     * Starts false. Nothing in the class sets it except setOpt.
     */
    public boolean opt;

    public String cName;

    public String cId;

    public String province;

    public String city;

    public String district;

    /**
     * detailed and detailedAddress are stored independently. Neither one is built from province,
     * city or district, so each must be set on its own.
     */
    public String detailed;

    public String detailedAddress;

    /**
     * Held as a String, so callers must parse it before doing any arithmetic.
     */
    public String price;

    public ConstructData() {

    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
