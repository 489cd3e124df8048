/*
 * Holds one exit order's detail record in public fields that callers read directly. Every field is
 * a string except carCertCar, which is an int. @Keep stops shrinking from renaming the fields, and
 * Serializable lets an instance be put into an Intent extra or a Bundle.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Description 出场单明细
 */
@Keep
public class DetailsData implements Serializable {
    public String cName;
    public String disposalName;
    public String realReleaseTime;
    public String totalMoney;
    public String releaseTime;
    public String volume;
    public String isFly;
    public String exitOrderNo;
    public String dregsName;
    public String scheduleName;
    public String driverName;
    public String cNameId;
    public String unloadTimeFormat;
    public String status;
    public String createTime;
    public int carCertCar;
    public String driverNumber;
    public String remark;
    public String ownCarNumber;
    public String releasePhotos;
    public String unloadUser;
    public String id;
    public String releaseUser;
    public String transportationTimes;
    public String unloadTime;
    public String driverMobile;
    public String motorcadeName;
    public String isRemedy;
    public String writtenUser;
    public String voider;
    public String isPlatformRegistration;

}
