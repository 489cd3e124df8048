/*
 * Reuses the location record row for trace history. It writes the plate, a type-chosen icon and
 * the trace time, and puts the search time under a relabeled location caption.
 */
package com.brivolix.zhazhabao.ui.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.List;

public class TrackListAdapter extends BaseQuickAdapter<TraceHistoryData.Data, BaseViewHolder> {

    public TrackListAdapter(List<TraceHistoryData.Data> data) {
        super(R.layout.item_location_record, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TraceHistoryData.Data item) {
        helper.setText(R.id.tv_license_plate_msg, item.plate_license);
        // Type "1" shows the vehicle icon and any other value the driver icon; a null type throws.
        helper.setImageResource(R.id.iv_targeting_source, item.type.equals("1") ? R.mipmap.icon_cl : R.mipmap.icon_siji);
        helper.setText(R.id.tv_time, "轨迹时间：" + item.trace_time);
        helper.setText(R.id.tv_location_label, "查询时间：");
        helper.setText(R.id.tv_location_msg, item.search_time);


    }
}
