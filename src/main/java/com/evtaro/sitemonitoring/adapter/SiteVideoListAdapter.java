/*
 * Configures one video player per site row and receives every player's events. convert gives each
 * row's player a thumbnail, hides its title, back button and progress views, and loads the item's
 * stream URL. It also keeps an orientation helper in the player view's tag, so a recycled row
 * releases the old helper before making a new one. The owner sets playTagPrefix and
 * historyCallback, which every later bind reads. Rows forward history clicks to that callback and
 * start playing on their own only when the item's isStartPlayer flag is true.
 */
package com.evtaro.sitemonitoring.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.evtaro.sitemonitoring.bean.SiteAreaBean;

import app.resources2.ids.ColorResourceIds;
import app.resources2.PlayerResourceIds;
import app.resources2.ViewResourceIds;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Binds each site row to its own video player and receives that player's callbacks through the
 * VideoAllCallBack methods below. Almost all of them are empty.
 */
public class SiteVideoListAdapter extends BaseQuickAdapter<SiteAreaBean.ListBean, BaseViewHolder> implements VideoAllCallBack {


    /**
     * Receives clicks on any row's history view; one callback instance serves all rows.
     */
    public interface HistoryCallback {
        public void onHistoryClick();
    }
    /**
     * Joined with the row's adapter position to form each player's play tag, e.g. prefix "site" at
     * position 3 gives "site3"; if left null, the tag begins with the text "null".
     */
    public String playTagPrefix;
    /**
     * May be null, in which case history clicks do nothing.
     */
    public SiteVideoListAdapter.HistoryCallback historyCallback;



    protected SiteVideoListAdapter() {
        super(0);


    }

    @Override
    public void convert(BaseViewHolder holder, SiteAreaBean.ListBean item) {


        // The row layout must hold a StandardGSYVideoPlayer under this id, or the cast fails.
        StandardGSYVideoPlayer videoPlayer = (StandardGSYVideoPlayer) holder.getView(ViewResourceIds.gsyVideoPlayer);

        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setNeedShowWifiTip(true);
        videoPlayer.setPlayPosition(holder.getAdapterPosition());
        videoPlayer.setDismissControlTime(10000);


        // A new centre-cropped thumbnail view is created on each bind and handed to the player,
        // then Glide fills it with the same fixed image for every row.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        videoPlayer.getThumbImageViewLayout().setBackgroundColor(getContext().getResources().getColor(ColorResourceIds.tran));
        Glide.with(getContext()).load("http://media.example/Public/upload/wx_image/1604972651093hsiwwrZFxm.jpg").into(imageView);


        videoPlayer.setEnlargeImageRes(PlayerResourceIds.fullplay_video);
        videoPlayer.setShrinkImageRes(PlayerResourceIds.fullplay_video);
        // The seek progress view is both disabled and hidden, and the bottom progress bar loses
        // its drawable below, so the row shows no playback progress.
        videoPlayer.findViewById(ViewResourceIds.progress).setEnabled(false);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.findViewById(ViewResourceIds.progress).setVisibility(View.INVISIBLE);
        videoPlayer.findViewById(ViewResourceIds.layout_bottom).setBackgroundColor(getContext().getResources().getColor(ColorResourceIds.tran));
        ProgressBar progressBar = videoPlayer.findViewById(ViewResourceIds.bottom_progressbar);
        progressBar.setProgressDrawable(null);


        // Each row plays its own site's stream address.
        videoPlayer.setUp(item.getUrl(), true, null, null, "这是title");



        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        Object previousOrientation = videoPlayer.getTag(ViewResourceIds.gsyVideoPlayer);
        if (previousOrientation instanceof OrientationUtils) {
            ((OrientationUtils) previousOrientation).releaseListener();
        }
        // The adapter's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        OrientationUtils orientationUtils = new OrientationUtils((Activity) getContext(), videoPlayer);
        videoPlayer.setTag(ViewResourceIds.gsyVideoPlayer, orientationUtils);
        orientationUtils.setRotateWithSystem(true);
        // Replaces the full-screen button's click listener so that tapping it goes through the
        // orientation helper, which rotates the screen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setPlayTag(playTagPrefix + holder.getAdapterPosition());
        videoPlayer.setPlayPosition(holder.getAdapterPosition());

        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);

        holder.getView(ViewResourceIds.llhistory).setOnClickListener(v -> {
            if (historyCallback != null) {
                historyCallback.onHistoryClick();
            }
        });

        // The adapter itself receives this player's events, so all rows report to the same
        // callback methods.
        videoPlayer.setVideoAllCallBack(this);
        // Only items flagged isStartPlayer begin playing as soon as they are bound; the rest stay
        // on the thumbnail.
        if (item.isStartPlayer()) {
            videoPlayer.startPlayLogic();
        }



    }



    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {
        // Takes the second extra argument as the player, so the call must carry at least two
        // extras or this throws ArrayIndexOutOfBoundsException.
        StandardGSYVideoPlayer  videoPlayer = (StandardGSYVideoPlayer) objects[1];
        if (videoPlayer != null){
                videoPlayer.getPlayPosition();
        }

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }


}
