/*
 * Binds each gift record's add date and title to a row. The public mode field then picks either
 * the location icon and location-expiry label or the track icon and track-expiry label.
 */
package com.brivolix.zhazhabao.ui.map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.ArrayList;

public class LocationBuyAdapter extends BaseQuickAdapter<LocationGiftRecordData.Data, BaseViewHolder> {

    public static int MODE_LOCATION = 1;
    public static int MODE_TRACK = 2;
    /**
     * Read on every bind, so set it before the list is shown. Any value other than MODE_LOCATION
     * falls to the track branch, and changing it later affects only rows bound afterwards.
     */
    public int mode = MODE_LOCATION;

    public LocationBuyAdapter(ArrayList<LocationGiftRecordData.Data> data) {
        super(R.layout.item_location_buy, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocationGiftRecordData.Data item) {
        helper.setText(R.id.tv_add_date, item.add_date);
        helper.setText(R.id.tv_title, item.title);
        if (mode == MODE_LOCATION) {
            helper.setImageResource(R.id.image_icon, R.mipmap.ding);
            helper.setText(R.id.tv_expire_date, "赠送定位有效期至 " + item.expire_date);

        } else {
            helper.setText(R.id.tv_expire_date, "赠送轨迹有效期至 " + item.expire_date);
            helper.setImageResource(R.id.image_icon, R.mipmap.guiji);
        }
    }
}
