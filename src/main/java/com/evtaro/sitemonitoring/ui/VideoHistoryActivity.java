/*
 * Plays recorded video for one camera over a time range the user picks. The camera code and name
 * arrive as intent extras; the two time fields open one shared DateTimePickerFragment, and
 * onTimeSet keeps both the shown text and a dash-separated form. Once both fields have text,
 * loadPlaybackUrl posts the range and, on success, sets the url on the player and enables the play
 * button. Playback starts only from the play button or the player's start button, and only when
 * both times are set. The OrientationUtils helper stays disabled until the player is prepared, and
 * lifecycle callbacks pause, resume and release the player.
 */
package com.evtaro.sitemonitoring.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.brivolix.baselib.ui.FrameBaseActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.sitemonitoring.bean.HistoryVideoBean;

import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.module.monitor.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.ViewResourceIds;
import app.timepicker.DateTimePickerFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoHistoryActivity extends FrameBaseActivity implements View.OnClickListener, DateTimePickerFragment.OnTimeSetListener {

    public StandardGSYVideoPlayer videoPlayer;
    public TextView startTime, endTime;
    public Button player;
    public DateTimePickerFragment dateDialog;
    /**
     * Both stay null until a time is picked; together they gate the request and playback.
     */
    public String startStr = null;
    public String endStr = null;
    public OrientationUtils videoHelper;
    public boolean prepared;
    public GSYVideoOptionBuilder playerConfig;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(LayoutRes.activity_video_history);
        findViewById(ViewResourceIds.im_back).setOnClickListener(view -> finish());
        videoPlayer = findViewById(ViewResourceIds.gsyVideoPlayer);
        // The player's own back button is hidden because the page has its own back button.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Also turns off touch gestures while the player is fullscreen.
        videoPlayer.setIsTouchWigetFull(false);//屏蔽滑动切换音量大小屏幕明暗
        // Selects the Exo2 core, which onPrepared checks for when setting the seek mode.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        startTime = findViewById(ViewResourceIds.tvStartTime);
        endTime = findViewById(ViewResourceIds.tvEndTime);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        player = findViewById(ViewResourceIds.player);
        player.setOnClickListener(this);
        TextView tvNumber = findViewById(ViewResourceIds.tv_device_number);
        TextView tvName = findViewById(ViewResourceIds.tv_add);
        tvNumber.setText(getIntent().getStringExtra("cameraIndexCode"));
        tvName.setText(getIntent().getStringExtra("cName"));
        dateDialog = new DateTimePickerFragment();
        dateDialog.setListener(this);
        videoHelper = new OrientationUtils(this, videoPlayer);
        // Disabled so device rotation does nothing before a video is ready; onPrepared and the
        // lock listener turn it on and off later.
        videoHelper.setEnable(false);

        //设置ffmpeg播放参数
        VideoOptionModel option = new VideoOptionModel(1, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp,rtmp,rtsp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(option);
        // The list replaces the option list on the shared manager instance.
        GSYVideoManager.instance().setOptionModelList(list);
        playerConfig = new GSYVideoOptionBuilder();
        Map<String,String> mapHeadData = new HashMap();
        // These entries go into the header map handed to the player for the stream request.
        mapHeadData.put("allowCrossProtocolRedirects","true");
        mapHeadData.put("User-Agent","GSY");
        // rotateWithSystem set to true here is what onPrepared reads to enable the orientation
        // helper; caching while playing is off.
        playerConfig.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(true)
                .setNeedLockFull(true)
                .setShowFullAnimation(false)
                .setRotateWithSystem(true)
                .setMapHeadData(mapHeadData)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack(){//播放器的监听类
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Logs the first two callback arguments, so it expects at least two.
                        Debuger.printfLog("***** onEnterFullscreen **** " + objects[0]);
                        Debuger.printfLog("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfLog("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfLog("***** onQuitFullscreen **** " + objects[1]);
                        if (videoHelper != null) {
                            // Puts the orientation helper back to portrait after leaving
                            // fullscreen.
                            videoHelper.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        // Stop and resume both count as a single play/pause click.
                        StatsTracker.getInstance().trackPlayPauseClick(VideoHistoryActivity.this);
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        StatsTracker.getInstance().trackPlayPauseClick(VideoHistoryActivity.this);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    // When the player core is Exo2PlayerManager, seeks use ExoPlayer's
                    // SeekParameters.NEXT_SYNC: they land on the next sync frame, which trades
                    // position accuracy for speed.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfLog("***** onPrepared **** " + objects[0]);
                        Debuger.printfLog("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        // Rotation is enabled only now that a stream is ready, following the
                        // builder's rotate-with-system setting.
                        videoHelper.setEnable(videoPlayer.isRotateWithSystem());
                        // Set once the first stream is prepared and not cleared afterwards.
                        prepared = true;
                        //设置 seek 模式
                        if (videoPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) videoPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                            Debuger.printfLog("***** setSeekParameter **** ");
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (videoHelper != null) {
                    // Locking the screen turns rotation off and unlocking turns it back on.
                    videoHelper.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {//播放进度和缓冲进度监听
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                Debuger.printfWarning(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
            }
        }).build(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotates through the helper first, then opens the player in window fullscreen.
                videoHelper.resolveByClick();
                videoPlayer.startWindowFullscreen(VideoHistoryActivity.this, true, true);
            }
        });
        //开始按钮点击
        videoPlayer.getStartButton().setOnClickListener(view -> {
            // Replaces the default start handling so nothing plays until both ends of the range
            // are picked.
            if(startStr!=null && endStr!=null){
                videoPlayer.startPlayLogic();
            }
        });
    }

    @Override public void onBackPressed() {
        // When a fullscreen player was closed the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override public void onPause() {
        super.onPause();
        if(videoPlayer!=null){
            videoPlayer.onVideoPause();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if(videoPlayer!=null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (videoHelper != null) {
            videoHelper.releaseListener();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewResourceIds.tvStartTime) {
            // Both time fields share one dialog; the flag says which end is being edited and both
            // current texts are passed along.
            dateDialog.setRange(true,startTime.getText().toString(),endTime.getText().toString());
            dateDialog.show(getSupportFragmentManager(), "dialog");
        } else if (view.getId() == ViewResourceIds.tvEndTime) {
            dateDialog.setRange(false,startTime.getText().toString(),endTime.getText().toString());
            dateDialog.show(getSupportFragmentManager(), "dialog");
        } else if (view.getId() == ViewResourceIds.player) {
            if(startStr!=null && endStr!=null){
                videoPlayer.startPlayLogic();
            }
        }
    }

    @Override
    public void onTimeSet(String date, boolean isStart) {
        if (isStart) {
            startTime.setText(date);
            // Turns the picker's text into a dash-separated form, so Y年M月D日 becomes Y-M-D with the
            // rest unchanged.
            startStr = date.replace("年","-").replace("月","-").replace("日","");
        } else {
            endTime.setText(date);
            endStr = date.replace("年","-").replace("月","-").replace("日","");
        }
        // Checks the shown texts, not the converted strings, so changing either end again triggers
        // a new request.
        if(!TextUtils.isEmpty(startTime.getText().toString()) && !TextUtils.isEmpty(endTime.getText().toString())){
            loadPlaybackUrl(startStr,endStr);

        }
    }

    public final void loadPlaybackUrl(String startStr, String endStr) {
        // Stops before a request when either end of the range is missing.
        if (startStr == null || endStr == null) {
            return;
        }
        String indexCode = getIntent().getStringExtra("cameraIndexCode");
        Map<String,String> map = new HashMap<>();
        map.put("cameraIndexCode",indexCode);
        map.put("startTime",startStr);
        map.put("protocol","rtmp");
        map.put("endTime",endStr);
        // Sends the camera code from the intent, both times and the rtmp protocol.
        HttpUtils.getInstance().post(ApiAddress.GETPLAYBACKURLS, map, new HttpLiveData<HistoryVideoBean>(this) {
            @Override
            public void onSucceed(BaseBean<HistoryVideoBean> data) {
                if(data.getBeanData()!=null && data.getBeanData().getUrl()!=null && !"".equals(data.getBeanData().getUrl())){
                    // Sets the url without caching and with an empty title; playback waits for a
                    // button press.
                    videoPlayer.setUp(data.getBeanData().getUrl(),false,null,null,"");
                    // Button changes are posted to the button's queue; enabled with the selected
                    // background.
                    player.post(() -> {
                        player.setEnabled(true);
                        player.setBackground(getResources().getDrawable(DrawableRes.bg_site_area_select));
                    });
                }else {
                    // An empty or missing url disables the button and shows a toast.
                    player.post(() -> {
                        player.setEnabled(false);
                        player.setBackground(getResources().getDrawable(DrawableRes.bg_site_area));
                    });
                    ToastUtil.showToast("获取视频地址失败");
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed request leaves the button disabled exactly like an empty url.
                player.post(() -> {
                    player.setEnabled(false);
                    player.setBackground(getResources().getDrawable(DrawableRes.bg_site_area));
                });
                ToastUtil.showToast("获取视频地址失败");
            }
        });

    }
}
