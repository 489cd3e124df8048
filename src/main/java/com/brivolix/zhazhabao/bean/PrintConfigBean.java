/*
 * Serializable print settings: logo data, admin and driver signature switches, a total joint
 * count, printing times, joint titles and a list of configuration entries. Every scalar is kept as
 * a string, so callers parse or compare text. Each value has a public field plus a getter and
 * setter that store and return it unchanged.
 */
package com.brivolix.zhazhabao.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class PrintConfigBean implements Serializable {

    /**
     * logo and logoImg are separate strings; nothing here links one to the other.
     */
    public String logo;
    public String logoImg;
    /**
     * The sign settings are strings, not booleans, so a caller tests them by comparing text.
     */
    public String printAdminSign;
    public String printDriverSign;
    /**
     * Stored as text. A caller needing a count must parse it and handle null or non-numeric input.
     */
    public String printTotalJointNumber;
    public String printingTimes;
    /**
     * Configuration entries. The getter returns this same list, so edits through it change the
     * bean.
     */
    public List<DataList> list;
    /**
     * Titles are held apart from printTotalJointNumber, and nothing here checks that their counts
     * agree.
     */
    public List<String> printJointTitle;

    public List<DataList> getList() {
        return list;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getPrintAdminSign() {
        return printAdminSign;
    }

    public String getPrintDriverSign() {
        return printDriverSign;
    }

    public List<String> getPrintJointTitle() {
        return printJointTitle;
    }

    public String getPrintTotalJointNumber() {
        return printTotalJointNumber;
    }

    public String getPrintingTimes() {
        return printingTimes;
    }

    public void setList(List<DataList> list) {
        this.list = list;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setPrintAdminSign(String printAdminSign) {
        this.printAdminSign = printAdminSign;
    }

    public void setPrintDriverSign(String printDriverSign) {
        this.printDriverSign = printDriverSign;
    }

    public void setPrintJointTitle(List<String> printJointTitle) {
        this.printJointTitle = printJointTitle;
    }

    public void setPrintTotalJointNumber(String printTotalJointNumber) {
        this.printTotalJointNumber = printTotalJointNumber;
    }

    public void setPrintingTimes(String printingTimes) {
        this.printingTimes = printingTimes;
    }

    /**
     * Static nested entry holding an attribute, a config code and a config name, all as strings.
     */
    public static class DataList {

        public String attribute;
        public String configCode;
        public String configName;

        public String getAttribute() {
            return attribute;
        }

        public String getConfigCode() {
            return configCode;
        }

        public String getConfigName() {
            return configName;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public void setConfigCode(String configCode) {
            this.configCode = configCode;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }
    }
}
