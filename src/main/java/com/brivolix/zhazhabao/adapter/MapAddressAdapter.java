/*
 * Lists disposal sites for a map, showing name, distance, a combined address and a numbered badge
 * colored by selection.
 */
package com.brivolix.zhazhabao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;

import java.util.List;

public class MapAddressAdapter extends BaseQuickAdapter<XiaonachangEnerty, BaseViewHolder> {

    public MapAddressAdapter(List<XiaonachangEnerty> data) {
        super(R.layout.item_map_address_list, data);
    }


    @Override
    public void convert(BaseViewHolder holder, XiaonachangEnerty item) {
        holder.setText(R.id.tvName, item.disposalName);
        holder.setText(R.id.tvDistance, item.distance);
        // The four parts are joined with no separator between them.
        holder.setText(R.id.tvAddress, item.province + item.city + item.district + item.detailed);
        // Integer addition happens before the string concatenation. For example, position 0 gives
        // 1 + "" = "1", so the badges count from 1.
        holder.setText(R.id.tv_index, holder.getPosition() + 1 + "");
        // The selected row gets the map_list_select badge with white text. All others get the
        // unselect badge and color_6DB574.
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.tv_index, R.drawable.map_list_select);
            holder.setTextColor(R.id.tv_index, getContext().getResources().getColor(R.color.color_white));
        } else {
            holder.setBackgroundResource(R.id.tv_index, R.drawable.map_list_unselect);
            holder.setTextColor(R.id.tv_index, getContext().getResources().getColor(R.color.color_6DB574));
        }
    }

}
