/*
 * Row of the exitorderimage table, keyed by exitOrderNo. Its fields match the columns created in
 * migrations 1→2 and 5→6. The constructors fill only some fields, and the rest are set through
 * setters.
 */
package com.brivolix.zhazhabao.room.entry;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExitOrderImage implements Serializable {

    /**
     * This is the table's NOT NULL primary key, so it must be set before the object is stored. The
     * no-argument constructor leaves it null.
     */
    public String exitOrderNo;

    public String imageBase64;

    public String imageUrl;

    public String imagePath;

    public String userId;

    public ExitOrderImage() {

    }

    /**
     * Sets only the key. The image fields and userId stay null.
     */
    public ExitOrderImage(String exitOrderNo) {
        this.exitOrderNo = exitOrderNo;
    }

    /**
     * Sets the key, the Base64 image and the user. imageUrl and imagePath are left null.
     */
    public ExitOrderImage(String exitOrderNo, String imageBase64, String userId) {
        this.exitOrderNo = exitOrderNo;
        this.imageBase64 = imageBase64;
        this.userId = userId;
    }

    public String getExitOrderNo() {
        return exitOrderNo;
    }

    public void setExitOrderNo(String exitOrderNo) {
        this.exitOrderNo = exitOrderNo;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
