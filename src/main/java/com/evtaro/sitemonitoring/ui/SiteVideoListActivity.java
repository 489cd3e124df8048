/*
 * Shows a paged list of camera items for one site and plays each item's stream inline through the
 * shared GSY video manager. loadList posts the site id from the intent and fills the list object
 * the adapter also holds; pageNo tracks the next page to ask for. A play click either reuses the
 * item's stored url or fetches a fresh preview url before flagging the item to start. A scroll
 * listener stops the playing item once it leaves the screen and restarts it when it scrolls back.
 * onPause and onResume remember an item playing in fullscreen so it can be restarted.
 */
package com.evtaro.sitemonitoring.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.sitemonitoring.adapter.ListNormalAdapter;
import com.evtaro.sitemonitoring.bean.SiteAreaBean;

import app.ui.LoadingDialog;
import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.resources2.LayoutRes;
import app.resources2.ViewResourceIds;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteVideoListActivity extends AppCompatActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FrameLayout videoFullContainer;
    /**
     * The same instance is handed to ListNormalAdapter, so loadList changes it in place and then
     * notifies the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    public List<SiteAreaBean.ListBean> list = new ArrayList<>();
    public ListNormalAdapter adapter;
    /**
     * Next page to request: a refresh resets it to 1, a successful refresh sets it to 2, and each
     * non-empty load-more page adds one.
     */
    public int pageNo = 1;
    public LoadingDialog loadingDialog;
    /**
     * Set in onPause and cleared in onResume, so configuration changes that arrive while the
     * activity is in the background are not passed to the adapter.
     */
    public boolean paused;//处理横竖屏

    // 播放中的条目滑出可见区域时记录其位置，滑回可见区域后恢复播放
    public int pendingPlayPosition = -1;

    /**
     * Adapter position that was playing in fullscreen when the activity paused, or -1; onResume
     * restarts that item.
     */
    public int savedPlayPosition = -1;
    public LinearLayoutManager mLayoutManager;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only forwards the change when the adapter allows fullscreen and the activity is in the
        // foreground.
        if (adapter != null && adapter.isFullscreenEnabled() && !paused) {
            adapter.handleConfigChange(this, newConfig);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before setContentView, so these window settings come ahead of
        // super.onCreate and the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        // The light status bar flag gives dark icons, and the layout-fullscreen flag lets content
        // draw under the translucent status bar; the status view below is sized to fill that gap.
        setAndroidNativeLightStatusBar(this, true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_site_video_list);
        ((TextView)findViewById(ViewResourceIds.base_title_text)).setText(getIntent().getStringExtra("cName"));
        findViewById(ViewResourceIds.base_back_btn).setOnClickListener(view -> finish());
        // Selects the Exo2 core for GSY players created from here on.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        View statusView = findViewById(ViewResourceIds.status);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Sizes the placeholder to the status bar so the title row starts below it.
        layoutParams.height = getStatusBarHeight();
        statusView.setLayoutParams(layoutParams);
        statusView.setVisibility(View.VISIBLE);
        init();

    }

    public int getStatusBarHeight() {
        //直接调用系统资源获取status_bar_height属性
        int result = 0;
        // Looks up the platform dimen by name; when no id is found the method returns 0 and the
        // placeholder collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public void init(){
        refreshLayout = findViewById(ViewResourceIds.refreshLayout);
        videoFullContainer = (FrameLayout)findViewById(ViewResourceIds.video_full_container);
        recyclerView = findViewById(ViewResourceIds.rv_site);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ListNormalAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setListener(new ListNormalAdapter.ItemActionListener() {
            @Override public void onPlayClick(int position) {
                SiteAreaBean.ListBean item = adapter.getItem(position);
                // A stored url is treated as stale after 5 * 60 * 1000 = 300000 ms since the
                // item's getInitCurrentTime value. For example, an item set 6 minutes ago fetches
                // a new url through requestPreviewUrl, while one set 2 minutes ago is only flagged
                // to start and rebound.
                if (System.currentTimeMillis() - item.getInitCurrentTime() >= 5 * 60 * 1000) {
                    requestPreviewUrl(item.getCameraId(), position);
                } else {
                    adapter.getItem(position).setStartPlayer(true);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override public void onHistoryClick(SiteAreaBean.ListBean item) {
                StatsTracker.getInstance().trackVideoPlaybackClick(SiteVideoListActivity.this);
                Intent intent = new Intent(SiteVideoListActivity.this, VideoHistoryActivity.class);
                // Null camera id and name are replaced with empty strings before they go into the
                // intent.
                intent.putExtra("cameraIndexCode", item.getCameraId()==null?"":item.getCameraId());
                intent.putExtra("cName", item.getcName()!=null?item.getcName():"");
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisiblePosition;
            public int lastVisiblePosition;

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

                // A play position of 0 or more means some item owns the player.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int playingPosition = GSYVideoManager.instance().getPlayPosition();
                    String tag = playingPosition + "-";
                    // Example: playing item 3 while items 5 to 9 are visible, and the player is
                    // running, so 3 is remembered and playback is stopped.
                    if ((playingPosition < firstVisiblePosition
                            || playingPosition > lastVisiblePosition) && GSYVideoManager.instance().isPlaying()) {
                        pendingPlayPosition = playingPosition;
                        GSYVideoManager.releaseAllVideos();
                        // Clearing the play position sends later scroll events into the restore
                        // branch below.
                        GSYVideoManager.instance().setPlayPosition(-1);
                    }
                } else if (pendingPlayPosition != -1
                        && firstVisiblePosition <= pendingPlayPosition
                        && pendingPlayPosition <= lastVisiblePosition
                        // 防止位置超出当前数据集
                        && pendingPlayPosition < adapter.getItemCount()) {
                    // Restore only runs once the remembered item is visible again and still inside
                    // the data set, since a refresh can shrink the list; the position is then
                    // cleared so it restarts once.
                    adapter.getItem(pendingPlayPosition).setStartPlayer(true);
                    adapter.notifyItemChanged(pendingPlayPosition);
                    pendingPlayPosition = -1;
                }
            }
        });

        // First load counts as a refresh, so a success moves pageNo to 2.
        loadList(true);
        //从第一页重新加载
        refreshLayout.setOnRefreshListener((layout)->{
            pageNo = 1;
            loadList(true);
            // The header closes after 1500 ms whether or not the request has returned.
            refreshLayout.finishRefresh(1500);
        });
        refreshLayout.setOnLoadMoreListener((layout)->{
            // Load more asks for the current pageNo without resetting it.
            loadList(false);
            refreshLayout.finishLoadMore(1500);
        });
    }
    //设置android原生状态栏字体颜色。
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isDblack) {
        // true adds the light status bar flag for dark icons; false drops it and keeps a stable
        // layout, both with layout-fullscreen.
        View decor = activity.getWindow().getDecorView();
        if (isDblack) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
    /**
     * 服务器加载
     */
    public final void loadList(boolean refresh){
        // Request body: site id from the intent, rtmp protocol, the current page and a fixed size
        // of 10.
        Map<String,String> form = new HashMap<>();
        form.put("cNameId",getIntent().getStringExtra("cNameId"));
        form.put("protocol","rtmp");
        form.put("pageNo",pageNo+ "");
        form.put("pageSize","10");
        HttpUtils.getInstance().post(ApiAddress.SITEMONERTIONDELITE, form, new HttpLiveData<SiteAreaBean>(this) {
            @Override public void onSucceed(BaseBean<SiteAreaBean> data) {
                if(refresh){
                    // Page 1 has just been loaded, so the next load-more asks for page 2.
                    pageNo = 2;
                    list.clear();
                    list.addAll(data.getBeanData().getList());
                    adapter.notifyDataSetChanged();
                }else {
                    // pageNo advances only when the page brought items; an empty page leaves it
                    // unchanged, so with pageNo 3 and zero items the next load-more asks for page
                    // 3 again.
                    if(data.getBeanData().getList().size()>0){
                        pageNo++;
                        list.addAll(data.getBeanData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }
                // The empty view follows the list size after every success.
                if (list.size() == 0) {
                    findViewById(ViewResourceIds.ll_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ViewResourceIds.ll_empty).setVisibility(View.GONE);
                }
            }
            @Override public void onFailure(String message) {
                // A failure leaves existing rows and only shows the empty view when nothing has
                // ever loaded.
                if (list.size() == 0) {
                    findViewById(ViewResourceIds.ll_empty).setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * 获取播放地址
     * @param cameraIndexCode
     * @param position
     */
    public final void requestPreviewUrl(String cameraIndexCode, int position){
        // The dialog opens before the request and is hidden in both callbacks.
        showLoding();
        Map<String,String> map = new HashMap<>();
        map.put("cameraIndexCode",cameraIndexCode);
        map.put("protocol","rtmp");
        HttpUtils.getInstance().post(ApiAddress.GETPREVIEWURL, map, new HttpLiveData<String>(this) {
            @Override
            public void onSucceed(BaseBean<String> data) {
                loadingDialog.hide();
                // Only a non-empty url updates the item and starts it; otherwise the dialog closes
                // and nothing plays, without a message.
                if(data!=null && data.getBeanData()!=null && !"".equals(data.getBeanData())){
                    adapter.getItem(position).setUrl(data.getBeanData());
                    adapter.getItem(position).setStartPlayer(true);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(message);
                loadingDialog.hide();
            }
        });
    }

    /**
     * Creates the dialog on first use and avoids showing it twice.
     */
    public void showLoding(){
        if(loadingDialog==null){
            loadingDialog =  new LoadingDialog(this);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }



    /**
     * 停止播放器
     */
    public final void stopAdapterPlayer() {
        if (adapter == null) {
            return;
        }
        // The adapter is only paused when fullscreen is enabled for it.
        if (adapter.isFullscreenEnabled()) {
            adapter.onPause();
        }
    }

    @Override public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressed() {
        stopAdapterPlayer();
        // backFromWindowFull returns true when it closed a fullscreen player; the activity then
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override public void onPause() {
        super.onPause();
        // Remembers the playing position only when fullscreen is open; otherwise -1 so onResume
        // releases players.
        if (adapter != null && adapter.isFullscreenOpened()) {
            savedPlayPosition = adapter.getPlayingPosition();
        } else {
            savedPlayPosition = -1;
        }
        GSYVideoManager.onPause();
        paused = true;
    }

    @Override public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        paused = false;
        // Restarts the remembered fullscreen item, or releases every video so no inline player
        // stays paused.
        if (savedPlayPosition != -1) {
            adapter.getItem(savedPlayPosition).setStartPlayer(true);
            adapter.notifyItemChanged(savedPlayPosition);
        } else {
            GSYVideoManager.releaseAllVideos();
        }
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // Releases players, the dialog and the adapter's resources when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (adapter != null) {
            adapter.release();
        }
    }
}
