/*
 * Lets the user pick a construction site from a paged list and returns it under the "data" extra
 * with result code 110. Each page from the site list request is first written to the local Room
 * cache. When a request fails, the same page is read from that cache in pages of ten, filtered by
 * name and the current user's cId. pageNo is shared by the refresh, load-more and search paths. A
 * reset sets it to 1, load-more adds 1 before loading, and a failed load with nothing cached takes
 * 1 away. Tapping a row returns that row at once; confirm returns a row flagged opt.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ConstructDao;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util3.ToastUtil;
import app.util3.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectConstructionSiteActivity extends BaseActivity implements ClickCallback {
	public SmartRefreshLayout refreshLayout;
	public ArrayList<ConstructData> constructList;
	public SelectConstructionSiteAdapter adapter;
	/**
	 * One-based page number; offline reads use (pageNo - 1) * 10 as the row offset.
	 */
	public int pageNo = 1;
	
	@Override
	public int setContentLayoutId() {
		return R.layout.activity_select_construction_site;
	}


	@Override
	public void init(Bundle savedInstanceState) {
		setTitile("选择工地");
		hideRightView();
		viewHelper.setClickListener(this, R.id.tv_query, R.id.tv_confirm);
		setupList();
	}


	@Override
	public void OnClickListener(View v) {
		switch (v.getId()) {
			case R.id.tv_confirm:
				ConstructData constructData = null;
				// Scans the whole list and keeps the last entry with opt set. If none is set, the
				// tap does nothing.
				for(int i = 0; i < constructList.size(); i++) {
					if(constructList.get(i).opt) {
						constructData = constructList.get(i);
					}
				}
				if(constructData == null) {
					return;
				}
				Intent i = new Intent();
				i.putExtra("data", constructData);
				setResult(110, i);
				finish();
				break;
			case R.id.tv_query:
				// Only this search sends a keyword; pull-to-refresh and load-more always pass
				// null, which drops the name filter.
				if(TextUtils.isEmpty(viewHelper.getText(R.id.edt_query))) {
					ToastUtil.showToast("请输入查询的关键字");
					return;
				}
				loadConstructions(true, viewHelper.getText(R.id.edt_query));
				break;
		}
	}

	public final void loadConstructions(boolean reset, String key) {
		if (reset) {
			pageNo = 1;
		}
		Map<String, String> data = new HashMap<>(); 
		data.put("pageNo", String.valueOf(pageNo));
		data.put("cName", key);
		
		HttpUtils.getInstance().post(ApiAddress.CONSTRUCTIONLIST, data, new HttpLiveData<ConstructionData>(this, false) {
			@Override
			public void onSucceed(BaseBean<ConstructionData> t) {
				// The list is cleared only when the response arrives, so the old rows stay visible
				// while a reset request is in flight.
				if (reset) {
					constructList.clear();
				}
				if(t != null && t.getBeanData() != null && t.getBeanData().list != null) {
					// Each received page is cached before it is shown, so later failed requests
					// can serve these rows.
					ZZBDatabase.getInstance(getApplicationContext()).getConstructDao().install(t.getBeanData().list);
				}
				ConstructionData data = t != null ? t.getBeanData() : null;
				if (data != null && data.list != null) {
					constructList.addAll(data.list);
				}
				viewHelper.setVisible(R.id.viewgroup_null_data, constructList.size() == 0);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(String errorMsg) {
				runOnUiThread(() -> {
					ConstructDao dao = ZZBDatabase.getInstance(getApplicationContext()).getConstructDao();
					// For example, pageNo 3 with key "river" reads rows 20 to 29 whose name
					// matches "%river%". A null key uses "%", which matches every name.
					List<ConstructData> list =  dao.getConstructList((pageNo -1)*10, 10, key != null ? "%"+key+"%" : "%", UserHelper.getCurrentUser().tmsWLUser.cId);
					if(list != null && list.size() != 0) {
						if(reset) {
							constructList.clear();
						}
						constructList.addAll(list);
						viewHelper.setVisible(R.id.viewgroup_null_data, constructList.size() == 0 ? true : false);
						adapter.notifyDataSetChanged();
					} else {
						// An empty cached page undoes the load-more step so the next attempt asks
						// for the same page. After a reset this leaves pageNo at 0, and the next
						// load-more asks for page 1.
						pageNo--;
					}
				});
				
			}
		});
	}
	
	public final void setupList() {
		refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
		constructList = new ArrayList<>();
		adapter = new SelectConstructionSiteAdapter(constructList);
		// A row tap ignores the opt flag and returns the tapped site directly.
		adapter.setOnItemClickListener((adapter, view, position) -> {
			Intent i = new Intent();
			i.putExtra("data", constructList.get(position));
			setResult(110, i);
			finish();
		});
		viewHelper.setupRecyclerView(R.id.recycler_view, new LinearLayoutManager(this)).setAdapter(adapter);
		
		loadConstructions(true, null);
		
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The spinner stops after a fixed 500 ms, not when the request completes.
				refreshLayout.finishRefresh(500);
				loadConstructions(true, null);
			}
			
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				refreshLayout.finishLoadMore(500);
				pageNo++;
				loadConstructions(false, null);
			}
		});
	}
}
