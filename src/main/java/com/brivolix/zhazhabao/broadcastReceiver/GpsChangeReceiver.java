/*
 * Passes a broadcast on to one registered UpdateListener, after a 200 ms pause. It ignores any
 * broadcast that arrives within 500 ms of the last one it passed on.
 */
package com.brivolix.zhazhabao.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.update.UpdateListener;

public class GpsChangeReceiver extends BroadcastReceiver {

    public UpdateListener listener;

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void releaseListener(UpdateListener listener) {
        // 空实现，监听器保持不变
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long currentTime = System.currentTimeMillis();
        // lastTriggerTime starts at 0 and changes only when a broadcast gets through, so the
        // window counts from the last accepted one. Example: accepted at 10000, ignored at 10400,
        // accepted at 10600.
        if ((currentTime - lastTriggerTime) > 500) {
            lastTriggerTime = currentTime;
             try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(listener != null){
                listener.onUpdate();
            }
        }
    }

    public long lastTriggerTime;
}
