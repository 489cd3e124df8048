/*
 * Lists past trace searches in pages, with pull-to-refresh and load-more. loadRecords posts a page
 * number: refresh asks for page 1 and replaces the rows, load-more asks for pageNo and appends,
 * and each success advances pageNo. Tapping a row passes its plate and trace time to the listener
 * set by the host. Page-start statistics are reported on the first resume and page end on destroy.
 */
package app.location.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.map.TraceHistoryData;
import com.brivolix.zhazhabao.ui.map.TrackListAdapter;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceRecordFragment  extends BaseFragment {

    /**
     * Next page to request on load-more; after a refresh returns page 1, it becomes 2.
     */
    public int pageNo=1;

    public SmartRefreshLayout refreshLayout;
    public List<TraceHistoryData.Data> records;

    public TrackListAdapter adapter;

    /**
     * Guards the statistics so start is sent once per instance and end is sent only if start was.
     */
    public boolean statStarted=false;

    /**
     * Must be set by the host before any row is tapped.
     */
    public StringPairCallback listener;

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置刷新控件
        refreshLayout = viewHelper.findView(R.id.refreshLayout);
        //刷新的一些监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The refresh spinner is closed after 500 ms, independent of when the request
                // returns.
                refreshLayout.finishRefresh(500);
                loadRecords(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(500);
                loadRecords(false);
            }
        });

        refreshLayout = viewHelper.findView(R.id.refreshLayout);
        records=new ArrayList<>();
        adapter = new TrackListAdapter(records);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                listener.onResult(records.get(position).plate_license,records.get(position).trace_time);
            }
        });
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);
        loadRecords(true);
    }
    public void setListener(StringPairCallback listener) {
        this.listener = listener;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tarck_list;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statStarted) {
            StatService.onPageEnd(getActivity(), "轨迹-查询记录页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!statStarted) {
            statStarted = true;
            StatService.onPageStart(getActivity(), "轨迹-查询记录页面");
        }
    }

    public final void loadRecords(boolean isRefresh){
        showLoading();
        Map<String, String> map = new HashMap<>();
        // Worked example: after a refresh pageNo is 2, so the first load-more sends 2 and pageNo
        // then becomes 3.
        map.put("pageNo", isRefresh ? "1" : pageNo + "");
        HttpUtils.getInstance().post(ApiAddress.GETALLTRACEHISTORY, map, new HttpLiveData<TraceHistoryData>(activity) {
            @Override
            public void onFailure(String message) {
                // Only the loading view closes on failure; pageNo is unchanged, so the next
                // load-more asks for the same page.
                dismissLoading();
            }

            @Override
            public void onSucceed(BaseBean<TraceHistoryData> stringBaseBean) {
                // The reset happens only on success, so a failed refresh keeps the old rows and
                // page.
                if (isRefresh) {
                    pageNo = 1;
                    records.clear();
                }
                records.addAll(stringBaseBean.getBeanData().list);
                // The empty view shows only when no rows are held after the merge.
                viewHelper.setVisible(R.id.viewgroup_null_data, records.size() == 0);
                adapter.notifyDataSetChanged();
                dismissLoading();
                // pageNo advances even when the returned page is empty.
                pageNo++;
            }
        });
    }

}
