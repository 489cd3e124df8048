// Stand-in for the Sunmi scanner SDK's Image: one camera frame for ImageScanner.
package com.sunmi.scan;

public class Image {
    private int width;
    private int height;
    private String format = "Y800";
    private byte[] data;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setFormat(String format) { this.format = format; }
    public String getFormat() { return format; }
    public void setData(byte[] data) { this.data = data; }
    public byte[] getData() { return data; }
}
