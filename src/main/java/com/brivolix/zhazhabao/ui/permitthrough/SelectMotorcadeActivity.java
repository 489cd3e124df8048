/*
 * Lets the user pick a motorcade from a paged, searchable server list and hands it back to the
 * caller with result code 199. fetchMotorcades serves both pull-to-refresh, which resets to page 1
 * and replaces the list, and load-more, where pageNo is raised before the call and lowered again
 * on an uncached failure. Each page that is appended is also written through MotorcadeDao. On
 * network failure the same page is read back from that store, but only when the search box is
 * empty. motorcadeList is the adapter's own backing list, so every change is followed by
 * notifyDataSetChanged.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.MotorcadeDao;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util2.AppUtils;
import app.util2.InputValidator;
import app.util3.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMotorcadeActivity extends BaseActivity implements ClickCallback {
    private SmartRefreshLayout refreshLayout;
    /**
     * The page index starts at 1 with 10 rows per page. The load-more listener, the success path
     * and the failure path all read and change it.
     */
    private int pageNo = 1;
    private EditText searchEdit;
    private InputValidator searchInputHelper;
    /**
     * This is the same instance passed to the adapter in init. It is only mutated in place, never
     * reassigned, so the adapter keeps seeing the changes.
     */
    private ArrayList<MotorcadeInfo> motorcadeList;
    private SelectMotorcadeAdapter motorcadeAdapter;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_motorcade;
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()){
            case R.id.tv_query:
                // Only the query button insists on search text. The keyboard search action
                // refreshes even when the box is empty.
                if(viewHelper.getText(R.id.edt_search).isEmpty()){
                    ToastUtil.showToast("请输入姓名或手机号查询");
                    return;
                }
                fetchMotorcades(true);
                break;
            case R.id.tv_confirm:
                MotorcadeInfo info = null;
                // The loop scans the whole list, so if several items have opt set, the last one
                // wins. If none is set, the screen stays open.
                for(int i = 0; i < motorcadeList.size(); i++){
                    MotorcadeInfo tempInfo = motorcadeList.get(i);
                    if(tempInfo.opt){
                        info = motorcadeList.get(i);
                    }
                }
                if(info == null){
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("data",info);
                // Both this button and the row tap return code 199 with the item under "data". The
                // caller must check for that code.
                setResult(199,intent);
                finish();
                break;
        }
    }

    /**
     * The search text is sent as carCaptainMobileOrName only when it is non-empty, so an empty box
     * requests the unfiltered list. pageNo goes as an int while pageSize goes as the string "10".
     */
    private void fetchMotorcades(boolean isPullDownFresh){
        if (isPullDownFresh){
            pageNo = 1;
        }
        Map<String,Object> params = new HashMap<>();
        if(!viewHelper.getText(R.id.edt_search).isEmpty()){
            params.put("carCaptainMobileOrName",viewHelper.getText(R.id.edt_search));
        }
        params.put("pageNo",pageNo);
        params.put("pageSize","10");
        HttpUtils.getInstance().post(ApiAddress.GETCARCAPTAINLIST, params, new HttpLiveData<MotorcadeData>(this,false) {
            @Override
            public void onSucceed(BaseBean<MotorcadeData> response) {
                if(isPullDownFresh){
                    motorcadeList.clear();
                }
                //数据已全部加载
                if (motorcadeList.size() >= response.getBeanData().total && response.getBeanData().total < pageNo * 10){
                    refreshLayout.setNoMoreData(true);
                    viewHelper.setVisible(R.id.viewgroup_null_data, motorcadeList.size() == 0);
                    motorcadeAdapter.notifyDataSetChanged();
                    return;
                }
                // Caching before appending is what lets the failure path below serve this page
                // offline.
                ZZBDatabase.getInstance(getApplicationContext()).getMotorcadeDao().install(response.getBeanData().list);
                motorcadeList.addAll(response.getBeanData().list);
                viewHelper.setVisible(R.id.viewgroup_null_data, motorcadeList.size() == 0);
                motorcadeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // The list and adapter are changed inside runOnUiThread, so they are updated on
                // the UI thread.
                runOnUiThread(()->{
                    MotorcadeDao dao = ZZBDatabase.getInstance(getApplicationContext()).getMotorcadeDao();
                    // The offset is (pageNo - 1) * 10, so page 3 reads cached rows 20 to 29. The
                    // cache is skipped while searching because its rows are not filtered by the
                    // search text.
                    List<MotorcadeInfo> mList = dao.GetMotorcadeList((pageNo - 1) * 10,10);
                    if(mList != null && mList.size() != 0 && viewHelper.getText(R.id.edt_search).isEmpty()){
                        if(isPullDownFresh)
                            motorcadeList.clear();
                        motorcadeList.addAll(mList);
                        viewHelper.setVisible(R.id.viewgroup_null_data, motorcadeList.size() == 0);
                        motorcadeAdapter.notifyDataSetChanged();
                    }else{
                        // This undoes the load-more increment, so the next attempt retries the
                        // same page. After a failed refresh with an empty cache, pageNo drops to
                        // 0, and the next load-more asks for page 1 again.
                        pageNo--;
                    }
                });
            }
        });
    }

    /**
     * The adapter is built over motorcadeList before the first fetch at the end, so the first
     * results go straight into the bound list.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("选择车队");
        hideRightView();
        motorcadeList = new ArrayList<>();
        //设置列表
        motorcadeAdapter = new SelectMotorcadeAdapter(motorcadeList);
        motorcadeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent=new Intent();
                intent.putExtra("data",motorcadeList.get(position));
                setResult(199,intent);
                finish();
            }
        });
        viewHelper.getRecyclerView(R.id.recycler_view,new LinearLayoutManager(this)).setAdapter(motorcadeAdapter);
        searchEdit = viewHelper.getEditText(R.id.edt_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed. Other editor actions return false and keep
                // their default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    AppUtils.hideViewKeyboard(searchEdit);
                    fetchMotorcades(true);
                    return true;
                }
                return false;
            }
        });
        viewHelper.setOnClickListeners(this,R.id.tv_query,R.id.tv_confirm);

        searchInputHelper = new InputValidator();
        searchInputHelper.bindEditTexts(new EditText[]{viewHelper.getEditText(R.id.edt_search)}, 1);

        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after 500 ms no matter how the request ends.
                refreshLayout.finishRefresh(500);
                fetchMotorcades(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                // pageNo is incremented before the request. The failure path decrements it when no
                // cached page is found.
                pageNo++;
                fetchMotorcades(false);
            }
        });
        fetchMotorcades(true);
    }
}
