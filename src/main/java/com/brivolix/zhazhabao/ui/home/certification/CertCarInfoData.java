/*
 * Holds a certified vehicle's details: six int status fields, plus strings for the vehicle, its
 * images and the audit message; carType here is a string.
 */
package com.brivolix.zhazhabao.ui.home.certification;

import androidx.annotation.Keep;

@Keep
public class CertCarInfoData {
    public int status,ctzStatus,licenseFirstStatus,licenseSecondStatus,licenseSealStatus,yyzImgStatus;
    public String license;
    public String id,carOwner,carTypeName,carType,weight,carLength,owner,lincenseC,carFrontImage,licenseFirstImage
            ,licenseSecondImage,licenseSealImage,yyzImage,auditMsg,remimingTime;
}
