/*
 * Lets the user pick a driver from a paged list and returns it under the "data" extra with result
 * code 115. Pages of ten come from the driver list request, filtered by the search text when it is
 * not empty, and each page is written to the local Room cache. When a request fails, the same page
 * is read from the cache, but only while the search box is empty. pageNo is shared: a reset sets
 * it to 1, load-more adds 1 before loading, and a failed load with nothing usable takes 1 away.
 * The right title button opens DriverCertificationActivity with request code 1, and the list
 * reloads when that screen returns result code 1.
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
import com.brivolix.zhazhabao.room.DriverDao;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;
import com.brivolix.zhazhabao.ui.home.certification.DriverCertificationActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util2.AppUtils;
import app.util3.StatsTracker;
import app.util3.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDriverActivity extends BaseActivity implements ClickCallback {
	public SmartRefreshLayout refreshLayout;
	public ArrayList<DriverDataInfo> driverList;
	public SelectDriverAdapter adapter;
	public int pageNo = 1;
	public  EditText searchEdit;
	
	@Override
	public int setContentLayoutId() {
		return R.layout.activity_select_driver;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		setTitile("选择司机");
		setRightText("新增");
		setRightOnClick(v -> {
			StatsTracker.getInstance().trackSelectDriverClick(this);
			// Request code 1 is checked in onActivityResult, which reloads from page 1 only when
			// the result code is also 1.
			skipActivity(DriverCertificationActivity.class, 1);
		});
		driverList = new ArrayList<>();
		adapter = new SelectDriverAdapter(driverList);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
				Intent intent = new Intent();
				intent.putExtra("data", driverList.get(i));
				setResult(115, intent);
				finish();
			}
		});
		viewHelper.setupRecyclerView(R.id.recycler_view, new LinearLayoutManager(this)).setAdapter(adapter);
		// Loading starts before refreshLayout is looked up; the request callback uses only the
		// list and adapter built above.
		loadDrivers(true);
		refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				refreshLayout.finishRefresh(500);
				loadDrivers(true);
			}
			
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				refreshLayout.finishLoadMore(500);
				pageNo++;
				loadDrivers(false);
			}
		});
		viewHelper.setClickListener(this, R.id.tv_query, R.id.tv_confirm);
		searchEdit = viewHelper.getEditText(R.id.edt_search);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard search action skips the empty-text check made by the query button,
				// so with an empty box it reloads the unfiltered list.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					//按下搜索键搜索
					AppUtils.hideViewKeyboard(searchEdit);
					loadDrivers(true);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void OnClickListener(View v) {
		switch (v.getId()) {
			case R.id.tv_query:
				if(viewHelper.getText(R.id.edt_search).isEmpty()) {
					ToastUtil.showToast("请输入姓名或手机号查询");
					return;
				}
				loadDrivers(true);
				break;
			case R.id.tv_confirm:
				// Keeps the last entry with opt set. If none is set, confirm does nothing.
				DriverDataInfo opt = null;
				for(int i = 0; i < driverList.size(); i++){
					if(driverList.get(i).opt) {
						opt = driverList.get(i);
					}
				}
				if(opt == null) {
					return;
				}
				Intent i = new Intent();
				i.putExtra("data",  opt);
				setResult(115, i);
				finish();
		}
	}

	public final void loadDrivers(boolean reset) {
		if(reset) {
			pageNo = 1;
		}
		Map<String, String> data = new HashMap<>();
		// With an empty search box the request carries no name-or-mobile key, so the list is not
		// filtered.
		if(!viewHelper.getText(R.id.edt_search).isEmpty()) {
			data.put("driverNameOrMoblie", viewHelper.getText(R.id.edt_search));
		}
		data.put("pageNo", pageNo + "");
		data.put("pageSize", "10");
		HttpUtils.getInstance().post(ApiAddress.GETWLDRIVERLIST, data, new HttpLiveData<DriverData>(this, false) {
			@Override
			public void onFailure(String errorMsg) {
				runOnUiThread(() -> {
					DriverDao dao = ZZBDatabase.getInstance(getApplicationContext()).getDriverDao();
					// The cache query ignores the search text, which is why cached rows are used
					// only when the box is empty. For example, pageNo 2 reads rows 10 to 19.
					List<DriverDataInfo> list = dao.getDriverList((pageNo -1)*10, 10);
					if(list != null && list.size() != 0 && viewHelper.getText(R.id.edt_search).isEmpty()) {
						if(reset) {
							driverList.clear();
						}
						driverList.addAll(list);
						viewHelper.setVisible(R.id.viewgroup_null_data, driverList.size() == 0 ? true : false);
						adapter.notifyDataSetChanged();
					} else {
						// When nothing usable is cached, the load-more step is undone. After a
						// reset this leaves pageNo at 0, and the next load-more asks for page 1
						// again.
						pageNo--;
					}
				});
				
			}
			
			@Override
			public void onSucceed(BaseBean<DriverData> t) {
				// The list is cleared only once a response arrives, so the old rows stay visible
				// until then.
				if(reset) {
					driverList.clear();
				}
				if(t != null && t.getBeanData() != null && t.getBeanData().list != null) {
					// Drivers are cached before they are shown, so later failed loads can fall
					// back to them.
					ZZBDatabase.getInstance(getApplicationContext()).getDriverDao().install(t.getBeanData().list);
					driverList.addAll(t.getBeanData().list);
				}
				viewHelper.setVisible(R.id.viewgroup_null_data, driverList.size() == 0);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1 && resultCode == 1) {
			loadDrivers(true);
		}
	}
}
