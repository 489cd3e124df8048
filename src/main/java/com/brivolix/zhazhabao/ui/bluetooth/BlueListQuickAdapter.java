/*
 * Binds each BluetoothDeviceBean to a blue_list_item row showing the device name, MAC address and
 * a selection tick, and reports row taps through the public itemClickListener with the tapped
 * position.
 */
package com.brivolix.zhazhabao.ui.bluetooth;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivolix.zhazhabao.R;
import com.evtaro.print.bean.BluetoothDeviceBean;

public class BlueListQuickAdapter extends BaseQuickAdapter<BluetoothDeviceBean, BaseViewHolder> {
    public OnItemClickListener2 itemClickListener;

    /**
     * The constructor is protected, so only code in this package or a subclass can create the
     * adapter.
     */
    protected BlueListQuickAdapter() {
        super(R.layout.blue_list_item);
    }

    @Override
    public void convert(final BaseViewHolder holder, BluetoothDeviceBean items) {
        // The tick is set from isSelect two lines below, so a recycled row shows only the current
        // device's selection.
        holder.setVisible(R.id.iv_select,false);//取消选中状态
        holder.setText(R.id.tv_blue_list_name,items.bluetoothDevice.getName());//设置蓝牙名称
        holder.setVisible(R.id.iv_select,items.isSelect);//设置选中的状态
        holder.setText(R.id.tv_blue_list_address,items.bluetoothDevice.getAddress());//设置蓝牙mac地址
        // The listener is read when the tap happens, so it must be assigned before any row is
        // tapped; getAdapterPosition gives the row's position at tap time, not at bind time.
        holder.getView(R.id.root).setOnClickListener(v ->
                itemClickListener.onItemClick(holder.getView(R.id.root), holder.getAdapterPosition()));

    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
