/*
 * Binds LicenseData groups into item_monitor_list rows. carStatus picks the status icon and
 * heading. A non-empty licenseList is passed to a PlateNumAdapter laid out in a three-column grid,
 * and the divider line is shown.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.List;

/**
 * 车辆在线状态。1正常（绿色），2超速（🟡色），3不在线（灰色），4异常（红色）
 */
public class CarListAdapter extends BaseQuickAdapter<LicenseData, BaseViewHolder> {

    public CarListAdapter(List<LicenseData> data) {
        super(R.layout.item_monitor_list,data);
    }

    @Override
    public void convert(BaseViewHolder helper, LicenseData item) {

        // The divider is hidden first and shown again only when plates exist, so a recycled row
        // does not keep the divider of the group it showed before.
        helper.setGone(R.id.line,true);
        if(item.licenseList!=null&& item.licenseList.size()>0) {
            RecyclerView recyclerView = helper.getView(R.id.rv_palte_number_list);
            // Each bind builds a new layout manager and a new PlateNumAdapter for this nested
            // list.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),  3));
            recyclerView.setAdapter(new PlateNumAdapter(item.licenseList));
            helper.setVisible(R.id.line, true);
        }

        // A status other than "1" to "4" matches no case and leaves the icon and heading
        // unchanged.
        switch (item.carStatus){
            case "1":
                helper.setImageResource(R.id.iv_icon_status,R.mipmap.lv2);
                helper.setText(R.id.tv_title,"正常车辆");
                break;
            case "2":
                helper.setImageResource(R.id.iv_icon_status,R.mipmap.huang2);
                helper.setText(R.id.tv_title,"超速车辆");
                break;
            case "3":
                helper.setImageResource(R.id.iv_icon_status,R.mipmap.hui2);
                helper.setText(R.id.tv_title,"不在线车辆");
                break;
            case "4":
                helper.setImageResource(R.id.iv_icon_status,R.mipmap.hong2);
                helper.setText(R.id.tv_title,"异常车辆");
                break;

        }
    }
}
