/*
 * Binds exit-order rows for a BaseQuickAdapter list. Each row shows the vehicle number with an
 * optional trip count, the driver, site, dregs type and release time, plus a status image chosen
 * from statusV2. A checkbox's visibility and checked state follow the public selectMode field.
 * Taps on the row body and on the delete view both go to the one OnItemClickListener2, which tells
 * them apart by the view passed in along with the adapter position.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.List;

public class FactoryManagementAdapter extends BaseQuickAdapter<ExitData.Data, BaseViewHolder> {

    /**
     * Set through setItemClickListener; the click lambdas call it directly, so it must be assigned
     * before any row is tapped.
     */
    public OnItemClickListener2 itemClickListener;
    // 勾选模式：为 0 或 1 时显示勾选框，其余隐藏
    public int selectMode = -1;

    public FactoryManagementAdapter(List<ExitData.Data> data, String companyId) {
        super(R.layout.item_factory_management, data);
    }

    @Override
    public void convert(BaseViewHolder vh, ExitData.Data item) {
        // 车号，非作废单附带当日趟次
        if ("2".equals(item.statusV2)) {
            vh.setText(R.id.tv_driverNumber, item.driverNumber);
        } else {
            if (item.transportationTimes == null || "0".equals(item.transportationTimes)) {
                vh.setText(R.id.tv_driverNumber, item.driverNumber);
            } else {
                vh.setText(R.id.tv_driverNumber, item.driverNumber + "   " + "日" + "第" + item.transportationTimes + "趟");
            }
        }
        // 司机姓名
        vh.setText(R.id.tv_driverName, "司机：" + item.driverName);
        // 工地
        vh.setText(R.id.tv_cName, "工地：" + item.cName);
        // 渣土类型
        vh.setText(R.id.tv_dregsName, "渣土类型：" + item.dregsName);
        vh.setText(R.id.tv_releaseTime, "时间：" + item.releaseTime);
        vh.setGone(R.id.img_status, false);
        // These statusV2 codes are the same ones convertStatus produces in the search screen: "0",
        // "1", "2" and "10".
        if ("0".equals(item.statusV2)) {
            vh.setImageResource(R.id.img_status, R.mipmap.daihexiao);
        } else if ("1".equals(item.statusV2)) {
            vh.setImageResource(R.id.img_status, R.mipmap.hexiao);
        } else if ("2".equals(item.statusV2)) {
            vh.setImageResource(R.id.img_status, R.mipmap.zuofei);
        } else if ("10".equals(item.statusV2)) {
            vh.setImageResource(R.id.img_status, R.mipmap.yixiehuo);
        }

        CheckBox checkBox = vh.getView(R.id.checkbox);
        // Both branches set visibility because row views are recycled, so a reused row must have
        // its box hidden again.
        if (selectMode == 0 || selectMode == 1) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Mode 0 mirrors item.cancel and mode 1 mirrors item.cancellation; nothing in this adapter
        // writes the flags back.
        if (selectMode == 0) {
            checkBox.setChecked(item.cancel);
        }
        if (selectMode == 1) {
            checkBox.setChecked(item.cancellation);
        }
        // The position is read at click time through getAdapterPosition rather than captured at
        // bind time, so it stays correct after rows shift.
        vh.getView(R.id.viewgroup_content_item).setOnClickListener(v -> {
            itemClickListener.onItemClick(vh.getView(R.id.viewgroup_content_item), vh.getAdapterPosition());
        });

        vh.getView(R.id.tv_delete).setOnClickListener(v -> {
            itemClickListener.onItemClick(vh.getView(R.id.tv_delete), vh.getAdapterPosition());
        });
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
