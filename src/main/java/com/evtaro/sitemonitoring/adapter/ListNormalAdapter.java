/*
 * Binds camera rows to GSY video players: each row shows its camera id, a cover image and a
 * history link, and start taps go to ItemActionListener instead of playing at once. Player
 * callbacks keep shared adapter state: the playing row, the prepared player pair, the fullscreen
 * and paused flags, and one OrientationUtils that onPrepared creates and resetFullscreenState or
 * release drops. Because isFullscreenEnabled returns true here, the orientation branches run, with
 * rotation driven by that helper rather than by the player's auto-rotate. The host is expected to
 * forward onPause, configuration changes and release to this adapter. Sound is muted in the list
 * and unmuted in fullscreen.
 */
package com.evtaro.sitemonitoring.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.evtaro.sitemonitoring.bean.SiteAreaBean;
import com.evtaro.sitemonitoring.view.SampleCoverVideo;

import app.resources2.LayoutRes;
import app.resources2.PlayerResourceIds;
import app.resources2.ViewResourceIds;
import app.util3.StatsTracker;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

public class ListNormalAdapter  extends BaseQuickAdapter<SiteAreaBean.ListBean, BaseViewHolder> {

    /**
     * Taken from objects[1] in onPrepared and cleared on auto-complete; release frees its current
     * player.
     */
    public StandardGSYVideoPlayer fullscreenPlayer;
    public StandardGSYVideoPlayer listItemPlayer;
    public OrientationUtils orientationUtils;

    /**
     * Set true whenever a row's video is prepared and false on completion or in
     * resetFullscreenState; handleConfigChange and release act only while it is true.
     */
    public boolean fullscreenOpened;
    /**
     * True between entering and quitting fullscreen; auto-complete also clears it.
     */
    public boolean paused;

    /**
     * -1 means no row is playing. It is set to the row position in onPrepared and reset to -1 in
     * onAutoComplete, onClickStop and resetFullscreenState.
     */
    public int playingPosition = -1;

    /**
     * The host handles play taps by adapter position and history taps by the row bean.
     */
    public interface ItemActionListener {
        void onPlayClick(int position);

        void onHistoryClick(SiteAreaBean.ListBean bean);
    }

    public ItemActionListener listener;



    public ListNormalAdapter(List<SiteAreaBean.ListBean> data) {
        super(LayoutRes.item_site_video_list, data);
        new ArrayList<>();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, SiteAreaBean.ListBean item) {
        helper.setText(ViewResourceIds.tvmark,item.getCameraId());

       SampleCoverVideo player = (SampleCoverVideo) helper.getView(ViewResourceIds.video_item_player);
        player.setIsTouchWigetFull(false);
        player.loadCoverImage(item.getUrl(), PlayerResourceIds.nomonitoring);

        // Taps are ignored until setListener has been called.
        helper.getView(ViewResourceIds.llhistory).setOnClickListener(v -> {
            if (listener != null) {
                listener.onHistoryClick(item);
            }
        });
        // Sets the icon for the fullscreen button and loads the row URL; the player does no
        // caching and gets no title.
        player.setEnlargeImageRes(PlayerResourceIds.fullplay_video);

        player.setUp(item.getUrl(), false, null, null, "");

        //隐藏title
        player.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        player.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through openFullscreen so the orientation helper can rotate before the
                // fullscreen window opens.
                openFullscreen(player);
            }
        });

        // Start taps don't play here; they report the row position, and convert starts playback
        // only for rows whose isStartPlayer is true.
        player.getStartButton().setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick(helper.getAdapterPosition());
            }
        });

        // With fullscreen enabled, the player's own auto-rotate, landscape lock and fullscreen
        // animation are off, and OrientationUtils handles rotation.
        player.setRotateViewAuto(!isFullscreenEnabled());
        player.setLockLand(!isFullscreenEnabled());
        player.setPlayTag("ListNormalAdapter");
        //音频焦点冲突时是否释放
        player.setReleaseWhenLossAudio(false);
        player.setAutoFullWithSize(true);
        //全屏动画
        player.setShowFullAnimation(!isFullscreenEnabled());
        //小屏时不触摸滑动
        player.setIsTouchWiget(false);
        player.setNeedLockFull(true);
        // The tag and the bind-time position let the player library match the playing video to
        // this row.
        player.setPlayPosition(helper.getAdapterPosition());
        player.setVideoAllCallBack(new GSYSampleCallBack() {


            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                paused = false;
                // Back in the list, sound is muted again and the orientation helper returns the
                // screen to portrait.
                GSYVideoManager.instance().setNeedMute(true);
                if (isFullscreenEnabled()) {
                    pauseOrientation();
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                paused = true;
                GSYVideoManager.instance().setNeedMute(false);
                // Fullscreen shows the first callback argument as its title, cast to String.
                player.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Playback finished: all shared playing state is cleared, and resetFullscreenState
                // then drops the orientation helper.
                fullscreenPlayer = null;
                listItemPlayer = null;
                fullscreenOpened = false;
                paused = false;
                playingPosition = -1;

                if (isFullscreenEnabled()) {
                    resetFullscreenState();
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);

                playingPosition = -1;

                // Stop and resume are both counted as play/pause clicks.
                StatsTracker.getInstance().trackPlayPauseClick(getContext());


            }

            @Override
            public void onClickResume(String url, Object... objects) {

                super.onClickResume(url, objects);

                StatsTracker.getInstance().trackPlayPauseClick(getContext());
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                Debuger.printfWarning("onPrepared");

                // True when preparation happened inside the fullscreen window; initOrientation
                // uses it as the landscape state (1, otherwise 0).
                boolean fromAutoRotate = player.getCurrentPlayer().isIfCurrentIsFullscreen();

                if(!player.getCurrentPlayer().isIfCurrentIsFullscreen()){

                    GSYVideoManager.instance().setNeedMute(true);

                }

                if(player.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                    GSYVideoManager.instance().setLastListener(player);
                }

                // Records the prepared player pair and the row; every preparation also replaces
                // the orientation helper below.
                fullscreenPlayer = (StandardGSYVideoPlayer) objects[1];
                listItemPlayer = player;
                fullscreenOpened = true;

                playingPosition = helper.getAdapterPosition();

                if (isFullscreenEnabled()) {
                    initOrientation(player, fromAutoRotate);

                    enableOrientation();
                }

            }
        });


        if (item.isStartPlayer()) {
            player.startPlayLogic();
        }


    }

    /**
     * Returns true, so every isFullscreenEnabled branch in this class runs unless a subclass
     * overrides it.
     */
    public boolean isFullscreenEnabled() {
        return true;
    }

    /**
     * Releases the previous helper so only one listens at a time; the new one starts disabled
     * until enableOrientation turns it on.
     */
    public final void initOrientation(StandardGSYVideoPlayer player, boolean fromAutoRotate) {
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils((Activity) getContext(), player);
        orientationUtils.setEnable(false);
        orientationUtils.setIsLand(fromAutoRotate ? 1 : 0);
    }

    /**
     * Drops the helper and marks no row as playing, but leaves both player references as they are.
     */
    public void resetFullscreenState() {
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
        fullscreenOpened = false;

        playingPosition = -1;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public boolean isFullscreenOpened() {
        return fullscreenOpened;
    }

    /**
     * Does nothing before onPrepared has created a helper.
     */
    public void enableOrientation() {
        if (orientationUtils == null) {
            return;
        }
        orientationUtils.setEnable(true);
    }

    /**
     * Sends the screen back to portrait; onPause does the same.
     */
    public final void pauseOrientation() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Lets the helper switch orientation the same way a button press would.
     */
    public final void disableOrientation() {
        if (isFullscreenEnabled() && orientationUtils != null) {
            orientationUtils.resolveByClick();
        }
    }

    /**
     * When a helper exists, it rotates first; the player then opens fullscreen in the adapter's
     * context.
     */
    public final void openFullscreen(StandardGSYVideoPlayer player) {
        if (isFullscreenEnabled() && orientationUtils != null) {
            disableOrientation();
        }
        player.startWindowFullscreen(getContext(), false, true);
    }

    public void onPause() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    public void handleConfigChange(Activity activity, Configuration newConfig) {
        // Acts only after onPrepared has set listItemPlayer and fullscreenOpened, and while an
        // orientation helper exists.
        if (!fullscreenOpened || listItemPlayer == null || orientationUtils == null) {
            return;
        }
        listItemPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, false, true);
    }

    /**
     * Frees the fullscreen player only after a preparation, then drops the helper; listItemPlayer
     * and playingPosition are kept.
     */
    public void release() {
        if (fullscreenOpened && fullscreenPlayer != null) {
            fullscreenPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

}
