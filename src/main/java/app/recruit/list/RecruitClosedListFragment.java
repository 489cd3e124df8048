/*
 * Shows a paged list of recruit entries filtered by status "0", with pull-to-refresh and
 * load-more. Refresh, load-more and onResume all call loadRecruitList, which posts the page number
 * and a nested status filter. The response callback replaces or appends rows in recruitItems, the
 * list the adapter renders. pageNo is shared by the listeners and the callback: it is moved before
 * a load-more request and moved back if that request fails. Tapping a row opens the detail screen
 * with that row's data.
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
public class RecruitClosedListFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    /**
     * Page to request next. It is 0 until the first refresh sets it to 1.
     */
    public int pageNo;
    /**
     * The adapter is built on this same list, so it must be changed in place and not reassigned.
     */
    public List<ZhaopinData.PageInfo.Data> recruitItems;
    public RecruitListAdapter recruitAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = viewHelper.findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a 500 ms delay, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(500);
                loadRecruitList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                // Incremented before the request; onFailure undoes it, e.g. 3 becomes 4 and
                // returns to 3 if the request fails.
                pageNo++;
                loadRecruitList(false);
            }
        });

        recruitItems = new ArrayList<>();
        recruitAdapter = new RecruitListAdapter(recruitItems);
        recruitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes recruitItems directly, which matches because the adapter
                // renders that same list.
                ZhaopinData.PageInfo.Data item = recruitItems.get(position);
                intent.putExtra("zdata",item);
                openActivity(Zhaopinxiangqing.class);
            }
        });
        viewHelper.setLayoutManager(R.id.recycler_view,new LinearLayoutManager(getActivity())).setAdapter( recruitAdapter);
        // The list is still empty here, so the empty-data view starts visible until a load
        // succeeds.
        viewHelper.setVisible(R.id.viewgroup_null_data, recruitItems.size() == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from the detail screen, reloads page 1 and drops the
        // rows already loaded.
        loadRecruitList(true);
    }

    public void loadRecruitList(boolean refresh){
        if (refresh){
            pageNo = 1;
        }
        Map<String,Object> params = new HashMap<>();
        // pageNo is sent as text. The status filter travels as a nested JSON object; the open-list
        // fragment sends "1" instead.
        params.put("pageNo",pageNo+"");
        JSONObject recruitParams = new JSONObject();
        recruitParams.put("status","0");
        params.put("tmsZzbDriverRecruitListStr",recruitParams);
        HttpUtils.getInstance().post(ApiAddress.GETRECRUITLISTURL, params, new HttpLiveData<ZhaopinData>(getActivity()){

            @Override
            public void onSucceed(BaseBean<ZhaopinData> t) {
                if (refresh){
                    // The list is cleared only on success, so a failed refresh leaves the old rows
                    // on screen.
                    recruitItems.clear();
                }
                // New rows are appended with no duplicate check; fetching the same page twice
                // would show its rows twice.
                recruitItems.addAll(t.getBeanData().pageInfo.list);
                viewHelper.setVisible(R.id.viewgroup_null_data, recruitItems.size() == 0);
                recruitAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String str) {
                // Rolls back only a failed load-more above page 1, e.g. 2 returns to 1. A failed
                // refresh leaves pageNo at 1.
                if (!refresh && pageNo > 1){
                    pageNo--;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as RecruitOpenListFragment.
        return R.layout.fragment_zhaoping1;
    }
}
