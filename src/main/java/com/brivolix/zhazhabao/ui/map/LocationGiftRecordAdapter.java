/*
 * Binds each location history record to the shared record row: plate, last-update time with its
 * label, address, and two icons chosen by the type code. The source row is always made visible.
 */
package com.brivolix.zhazhabao.ui.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.List;

public class LocationGiftRecordAdapter extends BaseQuickAdapter<LocationHistoryData.Data, BaseViewHolder> {

    public LocationGiftRecordAdapter(List<LocationHistoryData.Data> data) {
        super(R.layout.item_location_record, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocationHistoryData.Data item) {
        helper.setText(R.id.tv_license_plate_msg, item.plate_license);
        helper.setText(R.id.tv_time, String.format("最后更新：%1$s", item.latest_time));
        helper.setText(R.id.tv_location_msg, item.address);
        // Type "1" selects the vehicle icons and every other value the driver ones; a null type
        // throws, because equals is called on it.
        helper.setImageResource(R.id.iv_targeting_source, item.type.equals("1") ? R.mipmap.icon_cl : R.mipmap.icon_siji);
        helper.setImageResource(R.id.iv_car_icon, item.type.equals("1") ? R.mipmap.ic_car : R.mipmap.map_icon);
        helper.setVisible(R.id.ll_targeting_source, true);
    }
}
