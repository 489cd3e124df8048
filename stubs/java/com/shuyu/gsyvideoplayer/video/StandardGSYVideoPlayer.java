// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a video renderer): controls, URL, play state and callbacks, no decoding.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

/**
 * Imitates the player's controls, play states and full-screen switch without decoding any media.
 * The seek bar and progress bar are never updated. Full screen is a second instance laid over the
 * activity's content, linked to this one through fullPlayer and smallPlayer.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView backButton;
    private ImageView fullscreenButton;
    private ImageView startButton;
    private TextView titleTextView;
    private RelativeLayout thumbImageViewLayout;

    private String url;
    private String title = "";
    private boolean cacheWithPlay;
    private File cachePath;
    private Map<String, String> mapHeadData;
    private int currentState = CURRENT_STATE_NORMAL;
    private int playPosition = -22;
    private String playTag = "";
    private boolean ifCurrentIsFullscreen;
    private boolean rotateWithSystem = true;
    private boolean isTouchWiget = true;
    private boolean isTouchWigetFull = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private boolean releaseWhenLossAudio = true;
    private boolean needShowWifiTip = true;
    private boolean showPauseCover;
    private int dismissControlTime = 2500;
    private int enlargeImageRes = android.R.drawable.ic_menu_zoom;
    private int shrinkImageRes = android.R.drawable.ic_menu_close_clear_cancel;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;
    /** The full-screen copy while it is shown; on that copy, the player it was made from. */
    private StandardGSYVideoPlayer fullPlayer;
    private StandardGSYVideoPlayer smallPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        ifCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The standard controls, with the ids of the player's layout (thumb, title, back, start, progress, ...). */
    protected void init(Context context) {
        // The controls are built in code here, not inflated from the library's layout resource, so
        // only the views created below exist.
        setBackgroundColor(0xff000000);
        thumbImageViewLayout = new RelativeLayout(context);
        thumbImageViewLayout.setId(idOf("thumb"));
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setId(idOf("back"));
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                clearFullscreenLayout();
            }
        });
        titleTextView = new TextView(context);
        titleTextView.setId(idOf("title"));
        titleTextView.setTextColor(0xffffffff);
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setId(idOf("start"));
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStartIcon());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setId(idOf("layout_bottom"));
        SeekBar progress = new SeekBar(context);
        progress.setId(idOf("progress"));
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setId(idOf("fullscreen"));
        fullscreenButton.setImageResource(enlargeImageRes);
        fullscreenButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        bottom.addView(fullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ProgressBar bottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgress.setId(idOf("bottom_progressbar"));
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.BOTTOM));
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private Object[] callbackArgs() {
        return new Object[]{title, this};
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.cachePath = cachePath;
        this.mapHeadData = mapHeadData;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** Prepares the URL on the shared core; the core reports it prepared on the main thread. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            currentState = CURRENT_STATE_ERROR;
            if (videoAllCallBack != null) {
                videoAllCallBack.onPlayError(url, callbackArgs());
            }
            return;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, callbackArgs());
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.prepare(this);
        manager.setPlayPosition(playPosition);
        manager.setPlayTag(playTag);
        currentState = CURRENT_STATE_PREPAREING;
        // Switches to playing on the next main-loop turn with no media loaded at all, whereas the
        // library plays only once its media player reports the URL prepared; the cache and header
        // arguments of setUp are only stored here.
        handler.post(() -> {
            if (currentState == CURRENT_STATE_PREPAREING && manager.listener() == this) {
                currentState = CURRENT_STATE_PLAYING;
                manager.setPlaying(true);
                startButton.setImageResource(android.R.drawable.ic_media_pause);
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url, callbackArgs());
                }
            }
        });
    }

    private void clickStartIcon() {
        if (currentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (videoAllCallBack != null) {
                if (ifCurrentIsFullscreen) {
                    videoAllCallBack.onClickStopFullscreen(url, callbackArgs());
                } else {
                    videoAllCallBack.onClickStop(url, callbackArgs());
                }
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (videoAllCallBack != null) {
                if (ifCurrentIsFullscreen) {
                    videoAllCallBack.onClickResumeFullscreen(url, callbackArgs());
                } else {
                    videoAllCallBack.onClickResume(url, callbackArgs());
                }
            }
        } else if (currentState != CURRENT_STATE_PREPAREING) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartIcon(url, callbackArgs());
            }
            startPlayLogic();
        }
    }

    @Override
    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
            GSYVideoManager.instance().setPlaying(false);
            startButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    @Override
    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
            GSYVideoManager.instance().setPlaying(true);
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    /** The shared core went to another player or was released. */
    @Override
    public void onCompletion() {
        currentState = CURRENT_STATE_NORMAL;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        }
        currentState = CURRENT_STATE_NORMAL;
    }

    /** Shows a full-screen copy of this player over the activity's content and moves playback to it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here, and the switch is neither
        // animated nor rotated, while the library's version hides those bars as it enters full
        // screen.
        Activity activity = activityOf(context);
        if (activity == null || fullPlayer != null) {
            return fullPlayer;
        }
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(activity);
        }
        copyTo(full);
        full.ifCurrentIsFullscreen = true;
        full.smallPlayer = this;
        full.fullscreenButton.setImageResource(shrinkImageRes);
        fullPlayer = full;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, full.callbackArgs());
        }
        return full;
    }

    /** On the full-screen copy: removes it and hands playback back to the player it was made from. */
    public void clearFullscreenLayout() {
        StandardGSYVideoPlayer small = smallPlayer;
        if (!ifCurrentIsFullscreen || small == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        small.fullPlayer = null;
        small.currentState = currentState;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(small);
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, callbackArgs());
        }
    }

    private void copyTo(StandardGSYVideoPlayer to) {
        to.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        to.currentState = currentState;
        to.playPosition = playPosition;
        to.playTag = playTag;
        to.rotateWithSystem = rotateWithSystem;
        to.isTouchWiget = isTouchWiget;
        to.isTouchWigetFull = isTouchWigetFull;
        to.rotateViewAuto = rotateViewAuto;
        to.lockLand = lockLand;
        to.autoFullWithSize = autoFullWithSize;
        to.showFullAnimation = showFullAnimation;
        to.needLockFull = needLockFull;
        to.enlargeImageRes = enlargeImageRes;
        to.shrinkImageRes = shrinkImageRes;
        to.videoAllCallBack = videoAllCallBack;
        to.lockClickListener = lockClickListener;
        to.progressListener = progressListener;
    }

    /** Landscape opens the full-screen player, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!ifCurrentIsFullscreen && fullPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullPlayer != null) {
            fullPlayer.clearFullscreenLayout();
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

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public int getCurrentState() { return currentState; }
    public boolean isInPlayingState() { return currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE; }
    public boolean isIfCurrentIsFullscreen() { return ifCurrentIsFullscreen; }
    public String getUrl() { return url; }
    public Map<String, String> getMapHeadData() { return mapHeadData; }
    public void setMapHeadData(Map<String, String> mapHeadData) { this.mapHeadData = mapHeadData; }
    public ImageView getBackButton() { return backButton; }
    public ImageView getFullscreenButton() { return fullscreenButton; }
    public View getStartButton() { return startButton; }
    public TextView getTitleTextView() { return titleTextView; }
    public RelativeLayout getThumbImageViewLayout() { return thumbImageViewLayout; }

    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        thumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getPlayPosition() { return playPosition; }
    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }
    public String getPlayTag() { return playTag; }
    public void setPlayTag(String playTag) { this.playTag = playTag; }
    public boolean isRotateWithSystem() { return rotateWithSystem; }
    public void setRotateWithSystem(boolean rotateWithSystem) { this.rotateWithSystem = rotateWithSystem; }
    public void setIsTouchWiget(boolean isTouchWiget) { this.isTouchWiget = isTouchWiget; }
    public void setIsTouchWigetFull(boolean isTouchWigetFull) { this.isTouchWigetFull = isTouchWigetFull; }
    public void setRotateViewAuto(boolean rotateViewAuto) { this.rotateViewAuto = rotateViewAuto; }
    public void setLockLand(boolean lockLand) { this.lockLand = lockLand; }
    public void setAutoFullWithSize(boolean autoFullWithSize) { this.autoFullWithSize = autoFullWithSize; }
    public void setShowFullAnimation(boolean showFullAnimation) { this.showFullAnimation = showFullAnimation; }
    public void setNeedLockFull(boolean needLockFull) { this.needLockFull = needLockFull; }
    /**
     * These settings are only stored in this stub and never read, so unlike in the library they
     * change nothing.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) { this.releaseWhenLossAudio = releaseWhenLossAudio; }
    public void setNeedShowWifiTip(boolean needShowWifiTip) { this.needShowWifiTip = needShowWifiTip; }
    public void setShowPauseCover(boolean showPauseCover) { this.showPauseCover = showPauseCover; }
    public void setDismissControlTime(int dismissControlTime) { this.dismissControlTime = dismissControlTime; }
    public int getEnlargeImageRes() { return enlargeImageRes; }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        if (!ifCurrentIsFullscreen) {
            fullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
        if (ifCurrentIsFullscreen) {
            fullscreenButton.setImageResource(res);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) { videoAllCallBack = callBack; }
    public void setLockClickListener(LockClickListener listener) { lockClickListener = listener; }
    /**
     * Never called in this stub, since nothing tracks a playback position; the library reports
     * progress to it during playback.
     */
    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) { progressListener = listener; }
}
