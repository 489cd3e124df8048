/*
 * Binds each device bean to a blue_list_item row, showing the device name and address and a check
 * icon only for the bean whose isSelect is true.
 */
package com.evtaro.print.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtaro.print.bean.BluetoothDeviceBean;

import com.brivolix.zhazhabao.R;

import java.util.List;

/*
*  蓝牙设备列表适配器
* 泛型第一项为数据的类型，第二项为 BaseViewHolder
* */
public class BluetoothListAdapter extends BaseQuickAdapter<BluetoothDeviceBean, BaseViewHolder> {

    public BluetoothListAdapter( List<BluetoothDeviceBean> data) {
        super(R.layout.blue_list_item, data);
    }

    /*
    * 这是一个抽象方法，我们必须重写
    * @param helper 就是findViewById的扩展版本，
    * @param role   当前条目的蓝牙设备数据
    * */
    @Override
    public void convert(BaseViewHolder helper, BluetoothDeviceBean role) {
        // Hides the icon first; the call below then sets its final state from isSelect, so a
        // recycled row never keeps an old check.
        helper.setVisible(R.id.iv_select, false);


        helper.setText(R.id.tv_blue_list_name, role.bluetoothDevice.getName());
        helper.setVisible(R.id.iv_select, role.isSelect ? true : false);
        helper.setText(R.id.tv_blue_list_address, role.bluetoothDevice.getAddress());
    }
}
