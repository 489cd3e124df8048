// Stand-in for GSYVideoPlayer's VideoOptionModel (one option handed to the player core).
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final String valueString;

    public VideoOptionModel(int category, String name, String valueString) {
        this.category = category;
        this.name = name;
        this.valueString = valueString;
    }

    public int getCategory() { return category; }
    public String getName() { return name; }
    public String getValueString() { return valueString; }
}
