/*
 * Holds a flat set of print settings as 31 public String fields, which callers read and write
 * either directly or through the paired getters and setters, with toString giving a debug line.
 * Nothing is parsed or checked: every setter stores its argument as given, null included, and only
 * id starts with a value. The only constructor takes no arguments, so a caller builds an empty
 * instance and fills it field by field.
 */
package com.brivolix.zhazhabao.room.entry;

/**
 * A plain mutable holder with no equals or hashCode of its own, so two instances with the same
 * values are equal only if they are the same object.
 */
public class PrintConfigEntity {
    /**
     * Every setting is kept as a String, so any flag or number a caller puts here must be
     * converted on the caller's side; unset fields stay null.
     */
    public String cph;
    public String derl;
    public String dsanl;
    public String dsil;
    public String dyccdh;
    public String dycedrjs;
    public String dydrzts;
    public String dydycs;
    public String dydysjdyr;
    public String dyfl;
    public String dyfxsjfxr;
    public String dygdmc;
    public String dyglyqm;
    public String dygs;
    public String dygsmc;
    public String dyjlys;
    public String dyl;
    public String dysjmc;
    public String dysjqm;
    public String dysscd;
    public String dyxnc;
    public String dyyf;
    public String dyztlx;
    /**
     * This is the only field with a default: each new instance starts with id "1", so instances
     * built without calling setId all carry that same id.
     */
    public String id = "1";
    /**
     * Kept as free text like every other field; no setter here touches it when another field
     * changes.
     */
    public String lastupdatatime;
    public String sfdybc;
    public String sfdyblbs;
    public String sfdybz;
    public String sfdyffbs;
    public String sfdyssrq;
    public String zycbj;

    /**
     * Leaves all fields null except id, so getters on a fresh instance return null rather than
     * empty strings.
     */
    public PrintConfigEntity() {
    }

    public String getCph() {
        return this.cph;
    }

    public String getDerl() {
        return this.derl;
    }

    public String getDsanl() {
        return this.dsanl;
    }

    public String getDsil() {
        return this.dsil;
    }

    public String getDyccdh() {
        return this.dyccdh;
    }

    public String getDycedrjs() {
        return this.dycedrjs;
    }

    public String getDydrzts() {
        return this.dydrzts;
    }

    public String getDydycs() {
        return this.dydycs;
    }

    public String getDydysjdyr() {
        return this.dydysjdyr;
    }

    public String getDyfl() {
        return this.dyfl;
    }

    public String getDyfxsjfxr() {
        return this.dyfxsjfxr;
    }

    public String getDygdmc() {
        return this.dygdmc;
    }

    public String getDyglyqm() {
        return this.dyglyqm;
    }

    public String getDygs() {
        return this.dygs;
    }

    public String getDygsmc() {
        return this.dygsmc;
    }

    public String getDyjlys() {
        return this.dyjlys;
    }

    public String getDyl() {
        return this.dyl;
    }

    public String getDysjmc() {
        return this.dysjmc;
    }

    public String getDysjqm() {
        return this.dysjqm;
    }

    public String getDysscd() {
        return this.dysscd;
    }

    public String getDyxnc() {
        return this.dyxnc;
    }

    public String getDyyf() {
        return this.dyyf;
    }

    public String getDyztlx() {
        return this.dyztlx;
    }

    public String getId() {
        return this.id;
    }

    public String getLastupdatatime() {
        return this.lastupdatatime;
    }

    public String getSfdybc() {
        return this.sfdybc;
    }

    public String getSfdyblbs() {
        return this.sfdyblbs;
    }

    public String getSfdybz() {
        return this.sfdybz;
    }

    public String getSfdyffbs() {
        return this.sfdyffbs;
    }

    public String getSfdyssrq() {
        return this.sfdyssrq;
    }

    public String getZycbj() {
        return this.zycbj;
    }

    /**
     * Setters overwrite without comparison or validation, and because the fields are public, the
     * same change can also be made without them.
     */
    public void setCph(String str) {
        this.cph = str;
    }

    public void setDerl(String str) {
        this.derl = str;
    }

    public void setDsanl(String str) {
        this.dsanl = str;
    }

    public void setDsil(String str) {
        this.dsil = str;
    }

    public void setDyccdh(String str) {
        this.dyccdh = str;
    }

    public void setDycedrjs(String str) {
        this.dycedrjs = str;
    }

    public void setDydrzts(String str) {
        this.dydrzts = str;
    }

    public void setDydycs(String str) {
        this.dydycs = str;
    }

    public void setDydysjdyr(String str) {
        this.dydysjdyr = str;
    }

    public void setDyfl(String str) {
        this.dyfl = str;
    }

    public void setDyfxsjfxr(String str) {
        this.dyfxsjfxr = str;
    }

    public void setDygdmc(String str) {
        this.dygdmc = str;
    }

    public void setDyglyqm(String str) {
        this.dyglyqm = str;
    }

    public void setDygs(String str) {
        this.dygs = str;
    }

    public void setDygsmc(String str) {
        this.dygsmc = str;
    }

    public void setDyjlys(String str) {
        this.dyjlys = str;
    }

    public void setDyl(String str) {
        this.dyl = str;
    }

    public void setDysjmc(String str) {
        this.dysjmc = str;
    }

    public void setDysjqm(String str) {
        this.dysjqm = str;
    }

    public void setDysscd(String str) {
        this.dysscd = str;
    }

    public void setDyxnc(String str) {
        this.dyxnc = str;
    }

    public void setDyyf(String str) {
        this.dyyf = str;
    }

    public void setDyztlx(String str) {
        this.dyztlx = str;
    }

    /**
     * Replaces the "1" default; passing null leaves the instance with no id at all.
     */
    public void setId(String str) {
        this.id = str;
    }

    public void setLastupdatatime(String str) {
        this.lastupdatatime = str;
    }

    public void setSfdybc(String str) {
        this.sfdybc = str;
    }

    public void setSfdyblbs(String str) {
        this.sfdyblbs = str;
    }

    public void setSfdybz(String str) {
        this.sfdybz = str;
    }

    public void setSfdyffbs(String str) {
        this.sfdyffbs = str;
    }

    public void setSfdyssrq(String str) {
        this.sfdyssrq = str;
    }

    public void setZycbj(String str) {
        this.zycbj = str;
    }

    /**
     * Builds one line of name='value' pairs for 23 of the fields, in an order that differs from
     * declaration order. dygsmc, lastupdatatime, zycbj and the five sfdy fields are not appended,
     * so two instances can print alike while differing in those fields.
     */
    public String toString() {
        StringBuilder r = new StringBuilder("PrintConfigEntity{id='");
        // StringBuilder.append writes a null reference as the text null, so a fresh instance
        // prints PrintConfigEntity{id='1', dysjmc='null', dyxnc='null', ... and never throws on
        // unset fields.
        r.append(this.id);
        r.append('\'');
        r.append(", dysjmc='");
        // Each chained line ends by writing the label of the next field, so labels and values stay
        // paired only if both move together when this order is edited.
        r.append(this.dysjmc).append('\'').append(", dyxnc='");
        r.append(this.dyxnc).append('\'').append(", dyccdh='");
        r.append(this.dyccdh).append('\'').append(", dydysjdyr='");
        r.append(this.dydysjdyr).append('\'').append(", dsanl='");
        r.append(this.dsanl).append('\'').append(", dysjqm='");
        r.append(this.dysjqm).append('\'').append(", dyyf='");
        r.append(this.dyyf).append('\'').append(", dyjlys='");
        r.append(this.dyjlys).append('\'').append(", dyfxsjfxr='");
        r.append(this.dyfxsjfxr).append('\'').append(", derl='");
        r.append(this.derl).append('\'').append(", dysscd='");
        r.append(this.dysscd).append('\'').append(", dydrzts='");
        r.append(this.dydrzts).append('\'').append(", cph='");
        r.append(this.cph).append('\'').append(", dyglyqm='");
        r.append(this.dyglyqm).append('\'').append(", dsil='");
        r.append(this.dsil).append('\'').append(", dyztlx='");
        r.append(this.dyztlx).append('\'').append(", dydycs='");
        r.append(this.dydycs).append('\'').append(", dygs='");
        r.append(this.dygs).append('\'').append(", dyfl='");
        r.append(this.dyfl).append('\'').append(", dyl='");
        r.append(this.dyl).append('\'').append(", dygdmc='");
        r.append(this.dygdmc).append('\'').append(", dycedrjs='");
        // The last value is closed with a quote and the closing brace instead of another label.
        r.append(this.dycedrjs).append('\'').append('}');
        return r.toString();
    }
}
