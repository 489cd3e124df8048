/*
 * Holds a title, content, file URL, the string flags isForce and isUpdate, and an int versionCode,
 * with no methods.
 */
package com.brivolix.zhazhabao.bean;

import androidx.annotation.Keep;

@Keep
public class UpdateData {

    public String content;
    public String fileUrl;
    public String isForce;
    public String isUpdate;
    public String title;
    public int versionCode;
}
