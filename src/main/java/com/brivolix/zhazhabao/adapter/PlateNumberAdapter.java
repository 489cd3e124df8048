/*
 * Lists plate-number strings, binding each one into the row's single text view.
 */
package com.brivolix.zhazhabao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.ArrayList;

public class PlateNumberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PlateNumberAdapter(ArrayList<String> plateNumber) {
        super(R.layout.item_platenumber, plateNumber);
    }


    @Override
    public void convert(BaseViewHolder holder, String plateNumber) {
        holder.setText(R.id.tv_plate_number, plateNumber);
    }

}
