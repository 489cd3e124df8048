/*
 * Starts an activity named by its class name from the application context, and shows a toast
 * instead if the start throws.
 */
package app.navigation;

import android.content.ComponentName;
import android.content.Intent;

import com.evtaro.comment.PoorApplication;

import app.util3.ToastUtil;

public class ActivityLauncher {

    public static void startActivityByName(String clsName, Intent intent) {
        try {
            ComponentName cn = new ComponentName(PoorApplication.getInstance(), clsName);
            // The caller's intent is modified in place, replacing any component it already had.
            intent.setComponent(cn);
            PoorApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("页面找不到");
        }
    }
}
