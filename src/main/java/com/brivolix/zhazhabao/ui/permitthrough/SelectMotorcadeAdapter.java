/*
 * Binds each MotorcadeInfo to item_select_motorcade, filling team name, contact name and phone
 * behind Chinese labels that start with a space.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;

import java.util.ArrayList;

public class SelectMotorcadeAdapter extends BaseQuickAdapter<MotorcadeInfo, BaseViewHolder> {
    public SelectMotorcadeAdapter(ArrayList<MotorcadeInfo> list) {
        super(R.layout.item_select_motorcade, list);
    }

    @Override
    public void convert(BaseViewHolder holder, MotorcadeInfo item) {
        // Concatenation shows any null field as the text "null".
        holder.setText(R.id.tv_teamName," 车队名称：" + item.teamName);
        holder.setText(R.id.tv_name," 联系人：" + item.name);
        holder.setText(R.id.tv_mobile," 联系电话：" + item.mobile);
    }
}
