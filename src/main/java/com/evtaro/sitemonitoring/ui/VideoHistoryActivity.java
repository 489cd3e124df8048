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

import g.q.a.c_2;
import g.q.a.o.e_2;
import g.q.a.q.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a camera's recording between two picked times. The camera comes from the "cameraIndexCode"
 * extra sent by SiteVideoListActivity.
 */
public class VideoHistoryActivity extends FrameBaseActivity implements View.OnClickListener, DateTimePickerFragment.OnTimeSetListener {

    public StandardGSYVideoPlayer videoPlayer;
    public TextView startTime, endTime;
    public Button player;
    public DateTimePickerFragment dateDialog;
    /**
     * Each stays null until its time is picked. Both starting playback and requesting the address
     * need both values set.
     */
    public String startStr = null;
    public String endStr = null;
    public i_2 videoHelper;
    public boolean prepared;
    public g.q.a.k.a playerConfig;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().l();
        }
        setContentView(LayoutRes.activity_video_history);
        findViewById(ViewResourceIds.im_back).setOnClickListener(view -> finish());
        videoPlayer = findViewById(ViewResourceIds.gsyVideoPlayer);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWigetFull(false);//屏蔽滑动切换音量大小屏幕明暗
        e_2.b(n.a.a.a.a.a.class);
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
        videoHelper = new i_2(this, videoPlayer);
        videoHelper.v(false);

        //设置ffmpeg播放参数
        g.q.a.n.c_2 option = new g.q.a.n.c_2(1, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp,rtmp,rtsp");
        List<g.q.a.n.c_2> list = new ArrayList<>();
        list.add(option);
        c_2.W().S(list);
        playerConfig = new g.q.a.k.a();
        Map<String,String> mapHeadData = new HashMap();
        mapHeadData.put("allowCrossProtocolRedirects","true");
        mapHeadData.put("User-Agent","GSY");
        playerConfig.f(true)
                .k(false)
                .l(true)
                .h(true)
                .c(true)
                .m(false)
                .j(true)
                .i(mapHeadData)
                .d(false)
                .o("")
                .n(new g.q.a.m.b(){//播放器的监听类
                    @Override
                    public void y(String url, Object... objects) {
                        super.y(url, objects);
                        g.q.a.q.b.a("***** onEnterFullscreen **** " + objects[0]);
                        g.q.a.q.b.a("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void j(String url, Object... objects) {
                        super.j(url, objects);
                    }

                    @Override
                    public void r(String url, Object... objects) {
                        super.r(url, objects);
                        g.q.a.q.b.a("***** onQuitFullscreen **** " + objects[0]);
                        g.q.a.q.b.a("***** onQuitFullscreen **** " + objects[1]);
                        if (videoHelper != null) {
                            videoHelper.p();
                        }
                    }

                    @Override
                    public void L(String url, Object... objects) {
                        super.L(url, objects);
                        StatsTracker.getInstance().trackPlayPauseClick(VideoHistoryActivity.this);
                    }

                    @Override
                    public void E(String url, Object... objects) {
                        super.E(url, objects);
                        StatsTracker.getInstance().trackPlayPauseClick(VideoHistoryActivity.this);
                    }

                    @Override
                    public void q(String url, Object... objects) {
                        super.q(url, objects);
                    }

                    // When the player core is n.a.a.a.a.a, seeks use ExoPlayer's
                    // SeekParameters.NEXT_SYNC: they land on the next sync frame, which trades
                    // position accuracy for speed.
                    @Override
                    public void x(String url, Object... objects) {
                        g.q.a.q.b.a("***** onPrepared **** " + objects[0]);
                        g.q.a.q.b.a("***** onPrepared **** " + objects[1]);
                        super.x(url, objects);
                        videoHelper.v(videoPlayer.Y0());
                        prepared = true;
                        //设置 seek 模式
                        if (videoPlayer.getGSYVideoManager().l() instanceof n.a.a.a.a.a) {
                            ((n.a.a.a.a.a) videoPlayer.getGSYVideoManager().l()).n(SeekParameters.NEXT_SYNC);
                            g.q.a.q.b.a("***** setSeekParameter **** ");
                        }
                    }
                }).g(new g.q.a.m.f_2() {
            @Override
            public void a(View view, boolean lock) {
                if (videoHelper != null) {
                    videoHelper.v(!lock);
                }
            }
        }).e(new g.q.a.m.d_2() {//播放进度和缓冲进度监听
            @Override
            public void a(int progress, int secProgress, int currentPosition, int duration) {
                g.q.a.q.b.c(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
            }
        }).a(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoHelper.u();
                videoPlayer.j1(VideoHistoryActivity.this, true, true);
            }
        });
        //开始按钮点击
        videoPlayer.getStartButton().setOnClickListener(view -> {
            if(startStr!=null && endStr!=null){
                videoPlayer.V();
            }
        });
    }

    @Override public void onBackPressed() {
        if (c_2.V(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override public void onPause() {
        super.onPause();
        if(videoPlayer!=null){
            videoPlayer.c();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if(videoPlayer!=null) {
            videoPlayer.l();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.M();
        }
    }

    @Override
    public void onClick(View view) {
        // Both current texts and which end is being edited go to the picker. One dialog instance
        // serves the start and end times.
        if (view.getId() == ViewResourceIds.tvStartTime) {
            dateDialog.setRange(true,startTime.getText().toString(),endTime.getText().toString());
            dateDialog.show(getSupportFragmentManager(), "dialog");
        } else if (view.getId() == ViewResourceIds.tvEndTime) {
            dateDialog.setRange(false,startTime.getText().toString(),endTime.getText().toString());
            dateDialog.show(getSupportFragmentManager(), "dialog");
        } else if (view.getId() == ViewResourceIds.player) {
            if(startStr!=null && endStr!=null){
                videoPlayer.V();
            }
        }
    }

    @Override
    public void onTimeSet(String date, boolean isStart) {
        if (isStart) {
            startTime.setText(date);
            // 年 and 月 become "-" and 日 is dropped, so picker text "Y年M月D日" is sent as "Y-M-D".
            startStr = date.replace("年","-").replace("月","-").replace("日","");
        } else {
            endTime.setText(date);
            endStr = date.replace("年","-").replace("月","-").replace("日","");
        }
        // This tests the displayed texts, not the converted strings; loadPlaybackUrl checks those
        // for null itself.
        if(!TextUtils.isEmpty(startTime.getText().toString()) && !TextUtils.isEmpty(endTime.getText().toString())){
            loadPlaybackUrl(startStr,endStr);

        }
    }

    /**
     * Sends nothing while either bound is null. Any earlier address and button state are left as
     * they were.
     */
    public final void loadPlaybackUrl(String startStr, String endStr) {
        if (startStr == null || endStr == null) {
            return;
        }
        String indexCode = getIntent().getStringExtra("cameraIndexCode");
        Map<String,String> map = new HashMap<>();
        map.put("cameraIndexCode",indexCode);
        map.put("startTime",startStr);
        map.put("protocol","rtmp");
        map.put("endTime",endStr);
        HttpUtils.getInstance().post(ApiAddress.GETPLAYBACKURLS, map, new HttpLiveData<HistoryVideoBean>(this) {
            @Override
            public void onSucceed(BaseBean<HistoryVideoBean> data) {
                // The play button is enabled only after a non-empty address arrives. The button
                // changes are posted to its UI thread queue.
                if(data.getBeanData()!=null && data.getBeanData().getUrl()!=null && !"".equals(data.getBeanData().getUrl())){
                    videoPlayer.x0(data.getBeanData().getUrl(),false,null,null,"");
                    player.post(() -> {
                        player.setEnabled(true);
                        player.setBackground(getResources().getDrawable(DrawableRes.bg_site_area_select));
                    });
                }else {
                    player.post(() -> {
                        player.setEnabled(false);
                        player.setBackground(getResources().getDrawable(DrawableRes.bg_site_area));
                    });
                    ToastUtil.showToast("获取视频地址失败");
                }
            }

            @Override
            public void onFailure(String message) {
                player.post(() -> {
                    player.setEnabled(false);
                    player.setBackground(getResources().getDrawable(DrawableRes.bg_site_area));
                });
                ToastUtil.showToast("获取视频地址失败");
            }
        });

    }
}
