/*
 * Turns connectivity broadcasts and a custom network-available action into an EmptyHolder post on
 * the default EventBus, at most once per two-second window. The "newdata" action only reads the
 * exitOrderNo extra when OrderStateUtil.isActive() is true, and it posts nothing. The throttle
 * uses a static timestamp shared by every instance and every caller of isWithinDebounceWindow.
 */
package com.brivolix.zhazhabao.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.holder.EmptyHolder;
import app.core.common.util.OrderStateUtil;

import org.greenrobot.eventbus.EventBus;

public class UpDataBroadcastReceiver extends BroadcastReceiver {
    /**
     * Custom action that takes the same path as the system connectivity actions below.
     */
    public static String networkAvailableAction = "zzb.com.network.canavailable";
    @Override
    public void onReceive(Context context, Intent intent) {
        //声明一个String类型的变量orderNo
        String orderNo;
        if (intent == null) return;
        String action = intent.getAction();
        //判断action是不是newdata
        if ("newdata".equals(action)) {
            //如果OrderStateUtil可用
            if (OrderStateUtil.isActive()) {
                //那么orderNo等于，intent中，exitOrderNo对应的字符串
                orderNo = intent.getStringExtra("exitOrderNo");
                String message = "order=" + orderNo;
                // 如果orderNo等于NULL或者“”
                if (orderNo == null || "".equals(orderNo)) {
                    //直接return
                    return;
                }
            }
        }
        // 网络相关广播
        else if ("android.net.ethernet.ETHERNET_STATE_CHANGED".equals(action)||
                "android.net.ethernet.STATE_CHANGE".equals(action) ||
                "android.net.conn.CONNECTIVITY_CHANGE".equals(action) ||
                "android.net.wifi.WIFI_STATE_CHANGED".equals(action) ||
                "android.net.wifi.STATE_CHANGE".equals(action) ||
                networkAvailableAction.equals(action)) {
            if(isWithinDebounceWindow()){
                return;
            }
            //发出一个网络变化的通知
            EventBus.getDefault().post(new EmptyHolder());
        }
    }

    /**
     * Returns true when the last accepted call was under 2000 ms ago, and leaves the mark where it
     * is. Otherwise it records now and returns false. Example: accepted at 5000, a call at 6500
     * has delta 1500 and is rejected, and a call at 7000 has delta 2000 and is accepted. A delta
     * of zero or less also counts as accepted.
     */
    public static boolean isWithinDebounceWindow() {
        long now = System.currentTimeMillis();
        long delta = now - lastEventTime;
        if (0L < delta && delta < 2 * 1000)
        {
            return true;
        }
        else
        {
            lastEventTime = now;
            return false;
        }
    }
    public static long lastEventTime = 0;
}
