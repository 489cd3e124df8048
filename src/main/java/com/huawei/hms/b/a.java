/*
 * Base for dialogs whose title, message and button texts come from four abstract getters.
 * a(Activity, a_2) stores the activity and callback, then builds and shows the AlertDialog only
 * when the activity exists and isn't finishing. The buttons, cancel and key events get listener
 * objects built with this instance. c() and d() forward to the callback's b and a methods. b()
 * dismisses and a() cancels the stored dialog, and both do nothing when none was built.
 */
package com.huawei.hms.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

/**
 * 弹窗基类(含有dialog与activity属性，便于控制)
 */
public abstract class a {
    /**
     * Activity
     */
    public Activity a;

    /**
     * 弹窗
     */
    public AlertDialog b;

    /**
     * 回调
     */
    public a_2 c;

    public AlertDialog a(Activity activity) {
        // The builder takes its context from field a through e(), not from the parameter, so field
        // a must be set first, as a(Activity, a_2) does.
        AlertDialog.Builder builder = new AlertDialog.Builder(e(), f());
        String title = c(activity);
        // Each part is added only when its getter returns non-null, so a subclass returning null
        // from d(Context) gets no negative button.
        if (title != null) {
            builder.setTitle(title);
        }
        String msg = a((Context) activity);
        if (msg != null) {
            builder.setMessage(msg);
        }
        String positiveText = b(activity);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new b(this));
        }
        String negativeText = d(activity);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new c_2(this));
        }
        return builder.create();
    }

    public void b() {
        AlertDialog dialog = b;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void c() {
        a_2 callback = this.c;
        if (callback != null) {
            callback.b(this);
        }
    }

    public void d() {
        a_2 callback = this.c;
        if (callback != null) {
            callback.a(this);
        }
    }

    public Activity e() {
        return a;
    }

    public int f() {
        // 有 EMUI 主题时交给系统选默认主题
        if (e(a) != 0 && Build.VERSION.SDK_INT >= 16) {
            return 0;
        }
        return AlertDialog.THEME_HOLO_LIGHT;
    }

    public static int e(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
    }

    /**
     * Show.
     *
     * @param activity the activity
     * @param callback the callback
     */
    public void a(Activity activity, a_2 callback) {
        a = activity;
        c = callback;
        // Showing needs a live activity, because the dialog is built on it.
        if (activity != null && !activity.isFinishing()) {
            b = a(a);
            // Outside touches don't cancel the dialog, so cancelling goes through the listeners
            // set next.
            b.setCanceledOnTouchOutside(false);
            b.setOnCancelListener(new d_2(this));
            b.setOnKeyListener(new e_2(this));
            b.show();
            return;
        }
        // Fields a and c are still stored in this case, and b keeps any earlier dialog.
        com.huawei.hms.support.log.a_2.d("AbstractDialog", "In show, The activity is null or finishing.");
    }

    public void a() {
        AlertDialog dialog = b;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * 弹窗内容
     */
    public abstract String a(Context context);

    /**
     * 确认按钮文字
     */
    public abstract String b(Context context);

    /**
     * 标题
     */
    public abstract String c(Context context);

    /**
     * 取消按钮文字
     */
    public abstract String d(Context context);

    /**
     * The callback interface Listener.
     *
     */
    public interface a_2 {
        void a(a dialog);

        void b(a dialog);
    }
}
