// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape for a player.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private boolean enable = true;
    private boolean rotateWithSystem = true;
    private int isLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void setEnable(boolean enable) { this.enable = enable; }
    public boolean isEnable() { return enable; }
    public void setRotateWithSystem(boolean rotateWithSystem) { this.rotateWithSystem = rotateWithSystem; }
    public boolean isRotateWithSystem() { return rotateWithSystem; }
    public void setIsLand(int isLand) { this.isLand = isLand; }
    public int getIsLand() { return isLand; }

    /** Landscape when portrait, and back. */
    public void resolveByClick() {
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
        }
    }

    /** Back to portrait; returns how long the turn takes (ms), 0 when it was portrait already. */
    public int backToProtVideo() {
        if (isLand > 0) {
            isLand = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (player != null && player.getFullscreenButton() != null) {
                player.getFullscreenButton().setImageResource(player.getEnlargeImageRes());
            }
            return 500;
        }
        return 0;
    }

    public void releaseListener() {
        // Only clears the flag, since no sensor listener exists here, while the library's version
        // follows device rotation and this call stops that listener.
        enable = false;
    }
}
