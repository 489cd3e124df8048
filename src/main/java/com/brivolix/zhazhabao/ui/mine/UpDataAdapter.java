/*
 * Binds one pending BT print record per row: the plate number, followed by labelled driver, site,
 * type and time fields. Missing values show as "-".
 */
package com.brivolix.zhazhabao.ui.mine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;

import java.util.List;

public class UpDataAdapter extends BaseQuickAdapter<BTPrintData, BaseViewHolder> {
    public UpDataAdapter(int layoutResId, @Nullable List<BTPrintData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, final BTPrintData item) {

        // The plate number is set as-is, without the placeholder used for the other fields.
        baseViewHolder.setText(R.id.tv_car_number, item.getDriverNumber());
        baseViewHolder.setText(R.id.tv_driver_name, "司机：" + nullToStrong(item.getDriverName()));
        baseViewHolder.setText(R.id.tv_gongdi, "工地：" + nullToStrong(item.getcName()));
        baseViewHolder.setText(R.id.tv_type, "类型：" + nullToStrong(item.getDregsName()));
        baseViewHolder.setText(R.id.tv_time, "时间：" + nullToStrong(item.getReleaseTime()));

    }

    /**
     * Maps null, "" and the literal text "null" to "-". For example, a driver name of "null" shows
     * the driver label followed by "-"; any other value passes through unchanged.
     */
    public final String nullToStrong(String string) {
        if (string == null || "".equals(string) || "null".equals(string)) {
            return "-";
        } else {
            return string;
        }
    }
}
