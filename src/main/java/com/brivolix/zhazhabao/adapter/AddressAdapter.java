/*
 * Renders each AddressShowData as a text chip whose background and text color reflect whether the
 * item is selected.
 */
package com.brivolix.zhazhabao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.AddressShowData;

public class AddressAdapter extends BaseQuickAdapter<AddressShowData, BaseViewHolder> {

    @Override public void convert(BaseViewHolder holder, AddressShowData item) {
        holder.setText(R.id.text, item.text);
        TextView text_view = (TextView) holder.getView(R.id.text);
        // A selected item gets the _org background with white text. Any other item gets the white
        // background with the address color.
        if (item.isOpt()) {
            text_view.setBackgroundResource(R.drawable.fragment_filter_btn_bg_org);
            text_view.setTextColor(holder.itemView.getResources().getColor(R.color.white));
        } else {
            text_view.setBackgroundResource(R.drawable.fragment_filter_btn_bg_white);
            text_view.setTextColor(holder.itemView.getResources().getColor(R.color.address));
        }
    }

    protected AddressAdapter() {
        super(0);
    }
}
