/*
 * Shows a paged, searchable list of track entries for the plate and time taken from the intent.
 * Every load goes through requestTrackList, which posts plate, time, search text and page. It then
 * replaces or extends dataList and notifies the adapter. Refresh and the keyboard search action
 * request a reset. Load-more increments page first and asks for an append, and the increment is
 * undone if that append fails.
 */
package com.brivolix.zhazhabao.ui.map;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listener.ClickCallback;
import app.util2.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>描述:</b>轨迹列表
 * <p>
 */
public class TrackListActivity extends BaseActivity implements ClickCallback {

    public SmartRefreshLayout refreshLayout;
    /**
     * Page used for appends. Load-more increments it before requesting, and a successful reset
     * sets it back to 1.
     */
    public int page = 1;
    public String plateLicense;
    public ArrayList<TrackOneData.Data> dataList;
    public TrackOneListAdapter adapter;
    public String time;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_tracklist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("轨迹列表");
        hideRightView();
        // A missing plate leaves plateLicense null, which is then posted and shown after the label
        // as the text null.
        plateLicense = getIntent().getStringExtra("mPlate_license");
        time = getIntent().getStringExtra("mTime");
        viewHelper.setClickListener(this, R.id.tv_clear);
        viewHelper.setText(R.id.tv_license_plate_msg, "车牌号：" + plateLicense);
        //搜索事件
        viewHelper.getEditText(R.id.et_search).setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideViewKeyboard(viewHelper.getEditText(R.id.et_search));
                requestTrackList(true);
                return true;
            }
            return false;
        });
        //刷新
        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The spinner closes after a fixed 500 ms, whenever the request actually returns.
                refreshLayout.finishRefresh(500);
                requestTrackList(true);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(500);
                // Incremented before the request so the append posts the next page. With page at 1
                // this posts 2, and a failure brings it back to 1.
                page++;
                requestTrackList(false);
            }
        });

        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        //设置列表
        dataList = new ArrayList<>();
        // onSucceed mutates dataList and then calls notifyDataSetChanged, which relies on the
        // adapter showing this same list.
        adapter = new TrackOneListAdapter(dataList);
        viewHelper.initRecyclerView(R.id.recycler_view, new LinearLayoutManager(this)).setAdapter(adapter);
        requestTrackList(true);
    }

    public final void requestTrackList(boolean isReset) {
        Map<String, Object> map = new HashMap<>();
        map.put("license", plateLicense);
        map.put("time", time);
        map.put("address", viewHelper.getText(R.id.et_search));
        // a reset (refresh or new search) always starts from the first page
        map.put("page", isReset ? 1 : page);

        HttpUtils.getInstance().post(ApiAddress.GETTRACELIST, map, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onFailure(String s) {
                // undo the page increment of a failed load-more
                if (!isReset) {
                    page--;
                }
            }

            @Override
            public void onSucceed(BaseBean basebean) {
                Gson gson = new Gson();
                TrackOneData trackData = new TrackOneData();
                trackData.data = new ArrayList<>();
                // The response data is parsed directly as a list of Data; a null result adds
                // nothing, so after a reset the empty view appears.
                List<TrackOneData.Data> list = gson.fromJson(basebean.getJsonObjectData(), new TypeToken<List<TrackOneData.Data>>() {
                }.getType());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        TrackOneData.Data data = list.get(i);
                        trackData.data.add(data);
                    }
                }

                // Clearing only after success keeps the old rows on screen when a refresh fails.
                if (isReset) {
                    page = 1;
                    dataList.clear();
                }
                dataList.addAll(trackData.data);
                // The empty view follows the combined list, so an append that returns nothing
                // keeps existing rows visible.
                viewHelper.setVisible(R.id.viewgroup_null_data, dataList.size() == 0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void OnClickListener(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear) {
            // Only empties the search box; nothing reloads until the next search or refresh.
            viewHelper.setText(R.id.et_search, "");
        }
    }
}
