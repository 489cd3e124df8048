/*
 * Shows a paged, pull-to-refresh list of gift records requested with type "2", with the adapter
 * switched to MODE_TRACK. initView builds the list, wires both gestures and loads the first page.
 * Pull-to-refresh resets pageNo and replaces the rows, and load-more advances pageNo and appends.
 * Both go through reloadRecords, so pageNo and records are shared between the listeners and the
 * request callbacks.
 */
package app.location.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.map.LocationBuyAdapter;
import com.brivolix.zhazhabao.ui.map.LocationGiftRecordData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuyListFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public LocationBuyAdapter buyAdapter;
    /**
     * Next page to request: it starts at 1, refresh sets it back to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    public int pageNo = 1;
    public ArrayList<LocationGiftRecordData.Data> records;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tarck_buy_list;
    }

    @Override
    public void initView(Bundle bundle) {
        refreshLayout = (SmartRefreshLayout) viewHelper.findView(R.id.refreshLayout);
        records = new ArrayList<>();
        buyAdapter = new LocationBuyAdapter(records);
        buyAdapter.mode = LocationBuyAdapter.MODE_TRACK;
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(buyAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The spinner closes 500 ms later whether or not the request has come back, so a
                // slow or failed load does not leave it spinning.
                refreshLayout.finishRefresh(500);
                pageNo = 1;
                reloadRecords(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(500);
                pageNo++;
                reloadRecords(false);
            }
        });

        reloadRecords(true);
    }

    public final void reloadRecords(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("type", "2");
        // Example: with page 3 shown, load-more posts pageNo "4"; if that fails, pageNo returns to
        // 3, so the next pull asks for page 4 again.
        HttpUtils.getInstance().post(ApiAddress.GETLOCATIONGIFTRECORD, params, new HttpLiveData<LocationGiftRecordData>(activity) {

            @Override
            public void onFailure(String errorMsg) {
                // a failed load-more must not skip the page
                if (!refresh) {
                    pageNo--;
                }
            }

            @Override
            public void onSucceed(BaseBean<LocationGiftRecordData> bean) {
                // Old rows are dropped only when the new first page has arrived, so a failed
                // refresh leaves the current list on screen.
                if (refresh) {
                    records.clear();
                }
                records.addAll(bean.getBeanData().list);
                // The empty view follows the whole accumulated list, not this page, so a load-more
                // that returns no rows keeps it hidden.
                viewHelper.setVisible(R.id.viewgroup_null_data, records.size() == 0);
                buyAdapter.notifyDataSetChanged();
            }
        });
    }
}
