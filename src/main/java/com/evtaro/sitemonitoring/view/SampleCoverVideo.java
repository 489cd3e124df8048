package com.evtaro.sitemonitoring.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * List player with a cover image in front of the video until it plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public ImageView coverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a frame of url as the cover; defaultRes stays when the address gives no image.
     */
    public void loadCoverImage(String url, int defaultRes) {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        coverImage.setImageResource(defaultRes);
        Glide.with(getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(coverImage);
    }
}
