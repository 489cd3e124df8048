/*
 * Renders one row of item_select_driver for each DriverDataInfo. Each row shows the driver name
 * and phone behind fixed Chinese labels, and a status icon chosen from the allStatus string.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.DriverDataInfo;

import java.util.ArrayList;

public class SelectDriverAdapter extends BaseQuickAdapter<DriverDataInfo, BaseViewHolder> {
    public SelectDriverAdapter(ArrayList<DriverDataInfo> list) {
        super(R.layout.item_select_driver, list);
    }

    @Override
    public void convert(BaseViewHolder holder, DriverDataInfo item) {
            // String concatenation turns a null username or mobile into the text "null" rather
            // than failing.
            holder.setText(R.id.tv_name,"司机姓名：" + item.username);
            holder.setText(R.id.tv_mobile_phone,"联系电话：" + item.mobile);
            TextView tv_name = holder.getView(R.id.tv_name);
            // Each status code from "0" to "4" shows the icon with its own mipmap. The icons do
            // not follow the codes in order: "1" maps to icon_status_3 and "4" maps to
            // icon_status_2. Calling equals on the literal means a null allStatus falls through
            // safely to the hidden branch.
            if("0".equals(item.allStatus)){
                holder.setVisible(R.id.iv_image,true);
                holder.setImageResource(R.id.iv_image,R.mipmap.icon_status_1);
            }else if("1".equals(item.allStatus)){
                holder.setVisible(R.id.iv_image,true);
                holder.setImageResource(R.id.iv_image,R.mipmap.icon_status_3);
            }else if("2".equals(item.allStatus)){
                holder.setVisible(R.id.iv_image,true);
                holder.setImageResource(R.id.iv_image,R.mipmap.icon_status_4);
            }else if("3".equals(item.allStatus)){
                holder.setVisible(R.id.iv_image,true);
                holder.setImageResource(R.id.iv_image,R.mipmap.icon_status_6);
            }else if("4".equals(item.allStatus)){
                holder.setVisible(R.id.iv_image,true);
                holder.setImageResource(R.id.iv_image,R.mipmap.icon_status_2);
            }else {
                // Hiding the icon explicitly matters because holders are recycled. Without it, a
                // row with an unknown status would keep the previous row's icon.
                holder.setVisible(R.id.iv_image,false);
            }
    }
}
