/*
 * Binds each site area bean to an item_site_area row, filling in its name and number.
 */
package com.evtaro.sitemonitoring.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtaro.sitemonitoring.bean.SiteAreaBean;

import app.resources2.LayoutRes;
import app.resources2.ViewResourceIds;

import java.util.List;

public class SiteAreaAdapter extends BaseQuickAdapter<SiteAreaBean.ListBean, BaseViewHolder> {


    public SiteAreaAdapter( List<SiteAreaBean.ListBean> data) {
        super(LayoutRes.item_site_area, data);
    }



    @Override
    public void convert(BaseViewHolder helper,  SiteAreaBean.ListBean role) {
        // Both texts are set again on every bind, so a recycled row always shows the current
        // bean's values.
        helper.setText(ViewResourceIds.tv_name,role.getcName());
        helper.setText(ViewResourceIds.tvNumber, role.getNumber());
    }
}
