/*
 * Lets the user pick a muck type from a paged server list and return it with result code 111. The
 * title bar's "新增" action adds a type through AddDregsDialog, and the list then reloads from page
 * 1. fetchDregsTypes writes each fetched page through DregsDao, and on failure reads the same page
 * offset back from that store. dregsTypes is the adapter's backing list and is changed only in
 * place, each time followed by notifyDataSetChanged.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.DregsDao;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.DregsType;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.ui.dialog.AddDregsDialog;
import app.util3.StatsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMuckTypeActivity extends BaseActivity implements ClickCallback {
    private SmartRefreshLayout refreshLayout;
    /**
     * This screen has no end-of-data check, so each load-more keeps raising this value and sending
     * another request.
     */
    private int pageNo = 1;
    private ArrayList<DregsType> dregsTypes;
    private SelectMuckTypeAdapter muckTypeAdapter;
    private AddDregsDialog addDialog;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_muck_type;
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                DregsType dregsType = null;
                // When several types have opt set, the last one in the list is returned. When none
                // is set, confirm does nothing.
                for(int i = 0; i < dregsTypes.size(); i++){
                    DregsType type = dregsTypes.get(i);
                    if(type.opt){
                        dregsType = dregsTypes.get(i);
                    }
                }
                if(dregsType == null){
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("data",dregsType);
                setResult(111,intent);
                finish();
                break;
        }
    }

    private void fetchDregsTypes(boolean isPullDownFresh){
        if (isPullDownFresh){
            pageNo = 1;
        }
        Map<String,String> params = new HashMap<>();
        // Only pageNo is sent, as a string. No page size goes to the server, while offline reads
        // below use 10 rows per page.
        params.put("pageNo",pageNo+"");
        HttpUtils.getInstance().post(ApiAddress.GETDREGSLISTBYCID, params, new HttpLiveData<DregsData>(this,false) {
            @Override
            public void onSucceed(BaseBean<DregsData> response) {
                // A refresh replaces the list and a load-more appends to it. An empty page just
                // appends nothing, and the refresh layout is never told there is no more data.
                if(isPullDownFresh){
                    dregsTypes.clear();
                }
                ZZBDatabase.getInstance(getApplicationContext()).getDregsDao().install(response.getBeanData().list);
                dregsTypes.addAll(response.getBeanData().list);
                viewHelper.setVisible(R.id.viewgroup_null_data, dregsTypes.size() == 0);
                muckTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(()->{
                    DregsDao dao  = ZZBDatabase.getInstance(getApplicationContext()).getDregsDao();
                    // With pageNo 2, the offset is (2 - 1) * 10, so cached rows 10 to 19 are read.
                    List<DregsType> mList = dao.GetDrgesList((pageNo -1) * 10,10);
                    if(mList != null && mList.size() != 0){
                        if(isPullDownFresh)
                            dregsTypes.clear();
                        dregsTypes.addAll(mList);
                        viewHelper.setVisible(R.id.viewgroup_null_data, dregsTypes.size() == 0);
                        muckTypeAdapter.notifyDataSetChanged();
                    }else{
                        // This rolls back the load-more increment so the same page is retried next
                        // time. After a failed refresh with an empty cache, pageNo becomes 0.
                        pageNo--;
                    }
                });
            }
        });
    }

    /**
     * Creates the list and adapter and wires row taps to return the tapped type with code 111. It
     * starts the first fetch before the refresh and load-more listeners are attached.
     */
    private void setupList(){
        dregsTypes = new ArrayList<>();
        muckTypeAdapter = new SelectMuckTypeAdapter(dregsTypes);
        viewHelper.getRecyclerView(R.id.recycler_view,new LinearLayoutManager(this)).setAdapter(muckTypeAdapter);
        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        muckTypeAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            Intent intent=new Intent();
            intent.putExtra("data",dregsTypes.get(position));
            setResult(111,intent);
            finish();
        });
        viewHelper.getRecyclerView(R.id.recycler_view,new LinearLayoutManager(this)).setAdapter(muckTypeAdapter);
        fetchDregsTypes(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after 500 ms whatever the request's outcome.
                refreshLayout.finishRefresh(500);
                fetchDregsTypes(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                pageNo++;
                fetchDregsTypes(false);
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("选择渣土类型");
        //初始化新增渣土类型对话框
        setRightText("新增");
        addDialog = new AddDregsDialog(this);
        addDialog.setCallback(new AddDregsDialog.Callback() {
            @Override
            public void OnConfirm() {
                fetchDregsTypes(true);
            }
        });
        //按钮点击事件
        viewHelper.setOnClickListeners(this,R.id.tv_confirm);
        setRightOnClick(v -> {
            // The click is recorded through StatsTracker before the add dialog opens.
            StatsTracker.getInstance().trackSelectSoilTypeClick(this);
            addDialog.show();
        });
        setupList();
    }
}
