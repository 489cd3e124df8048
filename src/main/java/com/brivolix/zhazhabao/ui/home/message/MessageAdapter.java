/*
 * Renders MessageData.Records rows with title, content and creation time. Taps on each row's
 * content group go to a listener that the owning screen installs, with that view and the holder's
 * adapter position.
 */
package com.brivolix.zhazhabao.ui.home.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseQuickAdapter<MessageData.Records, BaseViewHolder> {

    public MessageAdapter(ArrayList<MessageData.Records> datas) {
        super(R.layout.item_message,datas);
    }


    public OnItemViewClickListener viewClickListener;

    @Override
    public void convert(BaseViewHolder helper, MessageData.Records item) {
       helper.setText(R.id.tv_titile,item.title);
       helper.setText(R.id.tv_detail,item.content);
       helper.setText(R.id.tv_create_time,item.createTime);
       // The position is read from helper.getAdapterPosition() at tap time rather than at bind
       // time, so it stays current after rows shift. setViewClickListener must have been called
       // before any row is tapped.
       helper.getView(R.id.viewgroup_content_item).setOnClickListener(v-> {
           viewClickListener.onViewClick(helper.getView(R.id.viewgroup_content_item),helper.getAdapterPosition());
       });
    }

    /**
     * 设置接口回调
     */
    public void setViewClickListener(OnItemViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public interface  OnItemViewClickListener{
         void onViewClick(View view, int position);
    }
}
