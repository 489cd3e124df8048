/*
 * Vehicle plate record kept with driver and motorcade details. It can be filled from a
 * RequestParams map, and its fields match the numberplate columns added in migrations 1→2 and 3→4.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import app.net.request.RequestParams;

@Keep
public class NumberPlateEntity {

    public String license;//车牌号
    public String type;//显示字段
    public String photo;//字符串  行驶证正本照片
    public String companyId;

    public String driveId;

    public String motorcadeMobile;

    public String teamid;

    /**
     * A primitive long that defaults to 0, matching the NOT NULL DEFAULT 0 column added in
     * migration 3→4.
     */
    public long updateTime;

    public String driverMobile;//司机电话

    public String isFly;

    public String riverName;//司机姓名

    /**
     * 运输队名称
     */
    public String motorcadeName;

    public String volume;//方量

    /**
     * 自己的车
     */
    public String isOwnCar;

    /**
     * 保存车牌的类型
     */
    public String saveType;

    public NumberPlateEntity() {

    }

    /**
     * Maps request keys onto fields: driverNumber goes to license and driverName to riverName.
     * type is set to "". photo, companyId, driveId, teamid, isOwnCar and saveType stay null, and
     * updateTime stays 0.
     */
    public NumberPlateEntity(RequestParams requestParams) {

        this.license = requestParams.get("driverNumber");
        this.type = "";
        this.driverMobile = requestParams.get("driverMobile");
        this.isFly = requestParams.get("isFly");
        this.riverName = requestParams.get("driverName");
        this.motorcadeName = requestParams.get("motorcadeName");
        this.motorcadeMobile = requestParams.get("motorcadeMobile");
        this.volume = requestParams.get("volume");

    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
