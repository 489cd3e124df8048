/*
 * Binds license plate strings to item_plate_num rows. The constructor hands the list to the base
 * adapter as its data, and convert writes each string into tv_plate_number.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.List;

public class PlateNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PlateNumAdapter(List<String> licenseList) {
        super(R.layout.item_plate_num, licenseList);
    }

    @Override
    public void convert(BaseViewHolder helper, String beanData) {
        helper.setText(R.id.tv_plate_number, beanData);
    }
}
