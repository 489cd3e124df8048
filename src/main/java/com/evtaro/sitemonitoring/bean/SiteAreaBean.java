/*
 * Holds one page of site entries from the site list request, with each ListBean carrying one
 * camera's fields as strings. SiteAreaActivity reads getList and passes cNameId and cName on when
 * a row is tapped. SiteVideoListAdapter plays url and checks isStartPlayer. Both classes are
 * Serializable and marked @Keep so that code shrinking does not remove or rename them.
 */
package com.evtaro.sitemonitoring.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SiteAreaBean  implements Serializable {


    @Keep
    public static class ListBean implements Serializable {

        public String cameraId;
        public String company;
        public String createTime;
        public String id;
        public String isEnable;
        public String lastUpdateTime;
        public String number;
        public String purpose;
        public String remark;
        /**
         * Stream address handed to each row's video player through setUp.
         */
        public String url;
        public String cId;
        /**
         * cNameId and cName are what a tapped site row passes to the video list screen as intent
         * extras.
         */
        public String cNameId;
        public String cName;

        /**
         * Set by the field initializer when the object is built, so each entry holds its creation
         * time in milliseconds since the epoch unless a setter or deserializer replaces it.
         */
        public long initCurrentTime =  System.currentTimeMillis();

        /**
         * Defaults to false, so a row's player starts automatically only after this is set to
         * true.
         */
        public boolean isStartPlayer;

        public boolean isStartPlayer() {
            return isStartPlayer;
        }

        public void setStartPlayer(boolean startPlayer) {
            isStartPlayer = startPlayer;
        }

        public long getInitCurrentTime() {
            return initCurrentTime;
        }

        public void setInitCurrentTime(long initCurrentTime) {
            this.initCurrentTime = initCurrentTime;
        }

        public String getCameraId() {
            return cameraId;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(String isEnable) {
            this.isEnable = isEnable;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getcNameId() {
            return cNameId;
        }

        public void setcNameId(String cNameId) {
            this.cNameId = cNameId;
        }

        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

    /**
     * May stay null when the response has no list; the activity checks for null before reading it.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
