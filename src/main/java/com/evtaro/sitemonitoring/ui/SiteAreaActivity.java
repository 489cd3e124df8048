/*
 * Lists sites ten per page and opens the video list for a tapped site. init wires the
 * RecyclerView, the item click and the refresh layout, then loads the first page. loadSites posts
 * pageNo and pageSize and, on success, either replaces siteList or appends to it. pageNo names the
 * next page to request and rises only after a page returns rows, so pull-to-refresh resets it to 1
 * before loading. The empty view follows siteList's size after each usable response.
 */
package com.evtaro.sitemonitoring.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivolix.baselib.ui.BaseActivity;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;
import com.evtaro.sitemonitoring.adapter.SiteAreaAdapter;
import com.evtaro.sitemonitoring.bean.SiteAreaBean;

import app.resources2.LayoutRes;
import app.resources2.ViewResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteAreaActivity extends BaseActivity {


    /**
     * Handed to the adapter when it is created and changed in place, with notifyDataSetChanged
     * after each change.
     */
    public List<SiteAreaBean.ListBean> siteList = new ArrayList<>();
    public SiteAreaAdapter siteAdapter;
    public int pageNo = 1;
 public SmartRefreshLayout refreshLayout;
    @Override
    public int setContentLayoutId() {
        return LayoutRes.activity_site_area;

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("工地监控");
        hideRightView();
        siteAdapter = new SiteAreaAdapter(siteList);
        viewHelper.setLayoutManager(ViewResourceIds.rv_site,new LinearLayoutManager(this));
        viewHelper.setAdapter(ViewResourceIds.rv_site,siteAdapter);
        // Passes the tapped entry's cNameId and cName as extras under those key names.
        siteAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(SiteAreaActivity.this,SiteVideoListActivity.class);
            intent.putExtra("cNameId", siteAdapter.getItem(position).getcNameId());
            intent.putExtra("cName", siteAdapter.getItem(position).getcName());
            startActivity(intent);
        });
        refreshLayout = (SmartRefreshLayout) viewHelper.getView(ViewResourceIds.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            // Closes the refresh header after 3000 ms, whether or not the request has finished.
            refreshLayout.finishRefresh(3000);
            pageNo = 1;
            loadSites(true);

        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            refreshLayout.finishLoadMore(3000);
            loadSites(false);
        });
        // The first load appends to the empty list; a non-empty page 1 moves pageNo to 2.
        loadSites(false);

    }


    public final void loadSites(boolean isrefresh){
    Map params = new HashMap();
    params.put("pageNo",pageNo+"");
    params.put("pageSize",10+"");

    HttpUtils.getInstance().post(ApiAddress.SITEMONTION,params,new HttpLiveData<SiteAreaBean>(SiteAreaActivity.this){

        @Override
        public void onSucceed(BaseBean<SiteAreaBean> beanBaseBean) {
                if (beanBaseBean != null){
                    if (beanBaseBean.getBeanData()!=null&&beanBaseBean.getBeanData().getList() != null){
                        // A refresh replaces the rows only when the response carries a list; an
                        // empty list clears the rows and leaves pageNo at 1.
                        if (isrefresh){
                            siteList.clear();
                           siteList.addAll(beanBaseBean.getBeanData().getList());
                            siteAdapter.notifyDataSetChanged();
                            // 刷新后下一次加载更多从第二页开始
                            if (siteList.size()>0){
                                pageNo++;
                            }

                        }else {
                            // An empty page leaves pageNo and the rows alone, so the next
                            // load-more asks for the same page again; e.g. after two full pages
                            // pageNo is 3 and stays 3 until page 3 has rows.
                            if (beanBaseBean.getBeanData().getList().size()>0){
                                pageNo++;
                                siteList.addAll(beanBaseBean.getBeanData().getList());
                                siteAdapter.notifyDataSetChanged();
                            }
                        }
                        if (siteList.size()==0){
                            viewHelper.setVisible(ViewResourceIds.ll_empty,true);
                        }else {
                            viewHelper.setVisible(ViewResourceIds.ll_empty,false);
                        }

                    }

                }
        }

        @Override
        public void onFailure(String errorMsg) {
            // A failure keeps the rows already loaded and leaves pageNo unchanged, showing the
            // empty view only when nothing has been loaded.
            if (siteList.size()==0){
                viewHelper.setVisible(ViewResourceIds.ll_empty,true);
            }
        }
    });
    }
}
