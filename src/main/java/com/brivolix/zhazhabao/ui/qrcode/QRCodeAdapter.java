/*
 * Binds each QRCodeData to an item_factory_management row, with the checkbox hidden and the delete
 * button shown. Clicks on the row body and on delete both go to the same listener, which tells
 * them apart by the View passed in.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;

import java.util.ArrayList;

public class QRCodeAdapter extends BaseQuickAdapter<QRCodeData, BaseViewHolder> implements DraggableModule {

    public OnItemClickListener2 listener;

    public interface OnItemClickListener2 {
        void onChildClick(View view, int position);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public QRCodeAdapter(ArrayList<QRCodeData> datas) {
        super(R.layout.item_factory_management, datas);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QRCodeData item) {
        // The shared row layout is reused here without the checkbox.
        helper.setVisible(R.id.tv_delete, true);
        helper.getView(R.id.checkbox).setVisibility(View.GONE);
        helper.setText(R.id.tv_driverNumber, item.driverNumber + " " + item.transportationTimes);
        helper.setText(R.id.tv_driverName, "司机：" + item.driverName);
        helper.setText(R.id.tv_cName, "工地：" + item.cName);
        helper.setText(R.id.tv_dregsName, "渣土类型：" + item.dregsName);
        helper.setText(R.id.tv_releaseTime, "时间：" + item.releaseTime);
        // setListener must be called before any row is clicked, because listener is used without a
        // null check. The position is read at click time, so it stays correct after rows move.
        helper.getView(R.id.viewgroup_content_item).setOnClickListener(v -> {
            listener.onChildClick(helper.getView(R.id.viewgroup_content_item), helper.getAdapterPosition());
        });
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            listener.onChildClick(helper.getView(R.id.tv_delete), helper.getAdapterPosition());
        });
    }

}
