/*
 * Shows each DregsType as one text row holding its dregsName. Tap and confirm handling stay in the
 * activity through the adapter's item click listener.
 */
package com.brivolix.zhazhabao.ui.permitthrough;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.DregsType;

import java.util.ArrayList;

public class SelectMuckTypeAdapter extends BaseQuickAdapter<DregsType, BaseViewHolder> {
    public SelectMuckTypeAdapter(ArrayList<DregsType> list) {
        super(R.layout.item_select_muck_type, list);
    }

    @Override
    public void convert(BaseViewHolder holder, DregsType item) {
        holder.setText(R.id.tv_dregsName, item.dregsName);
    }
}
