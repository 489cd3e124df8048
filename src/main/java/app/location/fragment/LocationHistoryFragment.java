/*
 * Shows a paged list of location records fetched from the server, with both pull-to-refresh and
 * load-more routed to loadRecords. records is the list handed to the adapter; loadRecords changes
 * it in place and then tells the adapter to redraw. pageNo holds the next page to request and
 * advances only on a successful response. Tapping a row passes that record's plate_license to the
 * PlateSelectListener set by the host. Page-view statistics start on the first resume and end when
 * the view is destroyed.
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
import com.brivolix.zhazhabao.ui.map.LocationGiftRecordAdapter;
import com.brivolix.zhazhabao.ui.map.LocationHistoryData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;


import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定位记录
 */
public class LocationHistoryFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public PlateSelectListener listener;
    public List<LocationHistoryData.Data> records;
    public LocationGiftRecordAdapter adapter;
    /**
     * Next page number for load-more; after a successful refresh it is 2.
     */
    public int pageNo=1;
    /**
     * Set on the first onResume so the statistics page start is sent once, and the matching end is
     * sent only if a start was sent.
     */
    public boolean loaded = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) viewHelper.findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The header closes after a fixed 500 ms, whenever the request itself finishes.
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
        refreshLayout = (SmartRefreshLayout) viewHelper.findView(R.id.refreshLayout);
        records = new ArrayList<>();
        adapter = new LocationGiftRecordAdapter(records);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // setListener must be called before any row is tapped, because the listener is
                // used here without a null check.
                listener.onPlateSelected(records.get(position).plate_license);
            }
        });

        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);

        // The first page loads as the view is built, before any pull gesture.
        loadRecords(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loaded) {
            StatService.onPageEnd(getActivity(), "定位-定位记录页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            StatService.onPageStart(getActivity(), "定位-定位记录页面");
        }
    }

    public final void loadRecords(final boolean refresh){
        showLoading();
        Map<String, String> map=new HashMap<>();
        // A refresh always asks for page 1; otherwise the stored pageNo is sent. Example: starting
        // at 1, a refresh loads page 1 and leaves pageNo at 2, then load-more asks for page 2 and
        // leaves it at 3.
        map.put("pageNo",refresh?"1":pageNo+"");
        map.put("type","0");
        HttpUtils.getInstance().post(ApiAddress.GETALLLOCATIONHISTORY, map, new HttpLiveData<LocationHistoryData>(activity) {
            @Override
            public void onSucceed(BaseBean<LocationHistoryData> bean) {
                // Old rows are dropped only after the new first page arrives, so a failed refresh
                // keeps the current list.
                if (refresh){
                    records.clear();
                    pageNo=1;
                }
                records.addAll(bean.getBeanData().list);
                // The empty-state view is shown only when no rows remain after the merge.
                viewHelper.setVisible(R.id.viewgroup_null_data,records.size()==0);
                adapter.notifyDataSetChanged();
                dismissLoading();
                pageNo++;
            }

            @Override
            public void onFailure(String msg) {
                // pageNo is not changed on failure, so the next load-more asks for the same page
                // again.
                dismissLoading();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_list;
    }

    public interface PlateSelectListener{
        void onPlateSelected(String plate);
    }

    public void setListener(PlateSelectListener listener) {
        this.listener = listener;
    }
}
