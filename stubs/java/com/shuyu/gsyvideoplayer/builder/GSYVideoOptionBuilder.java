// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects settings and applies them to a player.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.Map;

public class GSYVideoOptionBuilder {
    private boolean isTouchWiget = true;
    private boolean isTouchWigetFull = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private boolean rotateWithSystem = true;
    private boolean needShowWifiTip = true;
    private boolean cacheWithPlay;
    private File cachePath;
    private Map<String, String> mapHeadData;
    private String url;
    private String videoTitle = "";
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean v) { isTouchWiget = v; return this; }
    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean v) { isTouchWigetFull = v; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean v) { rotateViewAuto = v; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean v) { lockLand = v; return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean v) { autoFullWithSize = v; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean v) { showFullAnimation = v; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean v) { needLockFull = v; return this; }
    public GSYVideoOptionBuilder setRotateWithSystem(boolean v) { rotateWithSystem = v; return this; }
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean v) { needShowWifiTip = v; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean v) { cacheWithPlay = v; return this; }
    public GSYVideoOptionBuilder setCachePath(File v) { cachePath = v; return this; }
    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> v) { mapHeadData = v; return this; }
    public GSYVideoOptionBuilder setUrl(String v) { url = v; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String v) { videoTitle = v; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack v) { videoAllCallBack = v; return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener v) { lockClickListener = v; return this; }
    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener v) { progressListener = v; return this; }

    public void build(StandardGSYVideoPlayer player) {
        player.setIsTouchWiget(isTouchWiget);
        player.setIsTouchWigetFull(isTouchWigetFull);
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setRotateWithSystem(rotateWithSystem);
        player.setNeedShowWifiTip(needShowWifiTip);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setGSYVideoProgressListener(progressListener);
        player.setMapHeadData(mapHeadData);
        // Unlike the library's builder, which calls setUp with the url whatever its value, this
        // stub skips setUp entirely when no url was set, so building then only copies the flags
        // and listeners onto the player.
        if (url != null) {
            player.setUp(url, cacheWithPlay, cachePath, mapHeadData, videoTitle);
        }
    }
}
