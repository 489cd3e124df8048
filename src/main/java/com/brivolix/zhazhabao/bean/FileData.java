/*
 * Pairs an image URL with its name. The explicit no-argument constructor leaves both fields null.
 */
package com.brivolix.zhazhabao.bean;

public class FileData {
    public String imgUrl;
    public String imgName;

    public FileData() {

    }
}
