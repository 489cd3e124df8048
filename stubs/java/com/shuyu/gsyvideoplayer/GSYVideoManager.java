// Stand-in for GSYVideoPlayer's GSYVideoManager: the one shared player core and the view that uses it.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private int playPosition = -22;
    private String playTag = "";
    private boolean needMute;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private IPlayerManager player;
    private boolean playing;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public int getPlayPosition() { return playPosition; }
    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }
    public String getPlayTag() { return playTag; }
    public void setPlayTag(String playTag) { this.playTag = playTag; }
    public boolean isNeedMute() { return needMute; }
    public void setNeedMute(boolean needMute) { this.needMute = needMute; }
    public List<VideoOptionModel> getOptionModelList() { return optionModelList; }
    public void setOptionModelList(List<VideoOptionModel> list) { optionModelList = list; }
    public GSYMediaPlayerListener listener() { return listener; }
    public void setListener(GSYMediaPlayerListener listener) { this.listener = listener; }
    public GSYMediaPlayerListener lastListener() { return lastListener; }
    public void setLastListener(GSYMediaPlayerListener lastListener) { this.lastListener = lastListener; }
    public IPlayerManager getPlayer() { return player; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }

    /** A new core for the view; the view that had the core before is told it is done. */
    public void prepare(GSYMediaPlayerListener view) {
        GSYMediaPlayerListener previous = listener;
        releaseCore();
        if (previous != null && previous != view) {
            previous.onCompletion();
        }
        listener = view;
        // Only a bare core is made and the view recorded: no media is loaded or started, and
        // playing stays false, whereas the library's prepare opens a url on its core.
        player = PlayerFactory.getPlayManager();
    }

    private void releaseCore() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    /** Closes a full-screen player shown in the activity; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((StandardGSYVideoPlayer) child).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }

    public static void onPause() {
        GSYVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener current = manager.listener;
        manager.listener = null;
        manager.releaseCore();
        if (current != null) {
            current.onCompletion();
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
