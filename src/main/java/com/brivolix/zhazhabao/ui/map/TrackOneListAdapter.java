/*
 * Binds each track entry's text and time into the track list row, exactly as received and with no
 * formatting or fallback for null values.
 */
package com.brivolix.zhazhabao.ui.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.ArrayList;

/**
 * <b>描述:</b>轨迹列表
 * <p>
 */
public class TrackOneListAdapter extends BaseQuickAdapter<TrackOneData.Data, BaseViewHolder> {

    public TrackOneListAdapter(ArrayList<TrackOneData.Data> data) {
        super(R.layout.item_tracklist, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TrackOneData.Data item) {
        helper.setText(R.id.text_tv, item.text);
        helper.setText(R.id.time_tv, item.time);
    }
}
