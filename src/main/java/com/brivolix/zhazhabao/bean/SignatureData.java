/*
 * Carries a signature as a URL, path, Base64 text, Bitmap and File; nothing keeps these in sync.
 */
package com.brivolix.zhazhabao.bean;

import android.graphics.Bitmap;

import java.io.File;

public class SignatureData {
    public String url;
    public String path;
    public String signBase64;
    public Bitmap bitmap;
    public File file;
}
