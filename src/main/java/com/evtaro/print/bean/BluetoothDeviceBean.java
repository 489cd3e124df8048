/*
 * Row data for the device list: one device and its selection flag.
 */
package com.evtaro.print.bean;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.Keep;

/*
* 蓝牙设备列表的数据类
*
* */

@Keep
public class BluetoothDeviceBean {

    public BluetoothDevice bluetoothDevice;
    public boolean isSelect;

}
