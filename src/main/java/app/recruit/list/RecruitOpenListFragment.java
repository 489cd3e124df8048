/*
 * Lists recruit entries filtered by status "1" in pages, with pull-to-refresh and load-more. The
 * refresh and load-more listeners and onResume feed into loadRecruitList. Its callback clears or
 * extends recruitItems, the list the adapter renders, and toggles the empty-data view. pageNo is
 * the shared cursor: a refresh resets it to 1, and a load-more increments it before posting and
 * decrements it when the post fails. Tapping a row passes that row's data to the detail screen.
 */
package app.recruit.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.ZhaopinData;
import com.brivolix.zhazhabao.ui.home.recruit.RecruitListAdapter;
import com.brivolix.zhazhabao.ui.home.recruit.Zhaopinxiangqing;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.ui.BaseFragment;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招聘列表
 */
public class RecruitOpenListFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    /**
     * The page number sent with the next request. It stays 0 until the first refresh sets it to 1.
     */
    public int pageNo;
    /**
     * Shared by reference with the adapter, so updates must go through clear and addAll.
     */
    public List<ZhaopinData.PageInfo.Data> recruitItems;
    public RecruitListAdapter recruitAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = viewHelper.findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator stops after 500 ms, independent of the network call.
                refreshLayout.finishRefresh(500);
                loadRecruitList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                // Advanced before the request so the new page number is the one sent.
                pageNo++;
                loadRecruitList(false);
            }
        });

        recruitItems = new ArrayList<>();
        recruitAdapter = new RecruitListAdapter(recruitItems);
        recruitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row comes from recruitItems at the tapped position, the same list the
                // adapter draws from.
                ZhaopinData.PageInfo.Data item = recruitItems.get(position);
                intent.putExtra("zdata",item);
                openActivity(Zhaopinxiangqing.class);
            }
        });
        viewHelper.setLayoutManager(R.id.recycler_view,new LinearLayoutManager(getActivity())).setAdapter( recruitAdapter);
        // Starts visible because the list has not been filled yet.
        viewHelper.setVisible(R.id.viewgroup_null_data, recruitItems.size() == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen shows page 1 again.
        loadRecruitList(true);
    }

    public void loadRecruitList(boolean refresh){
        if (refresh){
            pageNo = 1;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("pageNo",pageNo+"");
        JSONObject recruitParams = new JSONObject();
        // The status filter "1" is the only request difference from the closed list, which sends
        // "0".
        recruitParams.put("status","1");
        params.put("tmsZzbDriverRecruitListStr",recruitParams);
        HttpUtils.getInstance().post(ApiAddress.GETRECRUITLISTURL, params, new HttpLiveData<ZhaopinData>(getActivity()){

            @Override
            public void onSucceed(BaseBean<ZhaopinData> t) {
                if (refresh){
                    // Old rows are removed only after a refresh succeeds, so a failed refresh
                    // keeps them on screen.
                    recruitItems.clear();
                }
                recruitItems.addAll(t.getBeanData().pageInfo.list);
                viewHelper.setVisible(R.id.viewgroup_null_data, recruitItems.size() == 0);
                // The adapter is told about changes only after the list is updated, so it re-reads
                // the current contents.
                recruitAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String str) {
                // A failed load-more steps pageNo back by one with no lower bound, e.g. 4 returns
                // to 3. A failed refresh leaves it unchanged.
                if (!refresh){
                    pageNo--;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Shares fragment_zhaoping1 with RecruitClosedListFragment.
        return R.layout.fragment_zhaoping1;
    }
}
