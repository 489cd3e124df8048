/*
 * Fills each list row from a XiaonachangEnerty with the name, a distance shown only while
 * showDistance is true, and the joined address. Taps on the row body and on the delete view both
 * go to itemClickListener. The listener must be set before the first tap, because the click
 * lambdas call it without a null check.
 */
package com.brivolix.zhazhabao.ui.xiaonachang;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;

public class XiaonachangAdapter extends BaseQuickAdapter<XiaonachangEnerty, BaseViewHolder> {

    public boolean showDistance;

    @Override
    public void convert(BaseViewHolder holder, XiaonachangEnerty data) {
        holder.setText(R.id.tv_disposalName, data.disposalName);
        holder.setText(R.id.tv_distance, data.distance);
        holder.setVisible(R.id.tv_distance, showDistance);
        // Parts are joined with no separator, and a null part appears as the text "null".
        holder.setText(R.id.tv_detailed, data.province + data.city + data.district + data.detailed);
        RadioButton radioButton = holder.getView(R.id.rb_opt);
        holder.getView(R.id.viewgroup_content_item).setOnClickListener(view -> itemClickListener.onItemClick(holder.getView(R.id.viewgroup_content_item), holder.getAdapterPosition()));
        holder.getView(R.id.tv_delete).setOnClickListener(view -> itemClickListener.onItemClick(holder.getView(R.id.tv_delete), holder.getLayoutPosition()));
    }

    public OnItemClickListener2 itemClickListener;

    protected XiaonachangAdapter() {
        super(0);
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

}
