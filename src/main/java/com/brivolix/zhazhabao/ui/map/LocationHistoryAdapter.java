/*
 * Binds saved search entries to the history row, showing only each entry's phoneVehicel value.
 */
package com.brivolix.zhazhabao.ui.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.ArrayList;

public class LocationHistoryAdapter extends BaseQuickAdapter<LocationSearchHistoryData.Data, BaseViewHolder> {

    public LocationHistoryAdapter(ArrayList<LocationSearchHistoryData.Data> data) {
        super(R.layout.item_history_license_plate, data);
        // Taps on the row container and the delete icon both go to the owner's child-click
        // listener, which tells them apart by view id.
        addChildClickViewIds(R.id.cl_layout, R.id.iv_del);
    }

    @Override
    public void convert(BaseViewHolder helper, LocationSearchHistoryData.Data item) {
        helper.setText(R.id.tv_license_plate, item.phoneVehicel);
    }


}
