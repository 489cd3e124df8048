package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import app.util.ViewHelper;

/**
 * Dialog基类: the layout is inflated in the constructor, so views can be reached before show().
 * The hooks run in this order: initView, onInit, initViews, setWindowParams, setupListeners.
 */
public abstract class BaseDialog extends Dialog {

    public Context context;

    /**
     * The context when it is an Activity, else null.
     */
    public Activity activity;

    /**
     * Handed to the requests a dialog makes, so they follow the screen that opened it.
     */
    public Context owner;

    public ViewHelper viewHelper;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        this.owner = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // The layouts draw their own background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViewHelper();
        initView();
        onInit();
        initViews();
        setWindowParams();
        setupListeners();
    }

    public abstract @LayoutRes int getLayoutId();

    public void initViewHelper() {
        viewHelper = new ViewHelper(getWindow().getDecorView());
    }

    /**
     * Full width, as tall as the content, in the middle of the screen.
     */
    public void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Full width along the bottom edge, as tall as the content (keypads and sheets).
     */
    public void setupDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void initView() {
    }

    public void onInit() {
    }

    public void initViews() {
    }

    public void setWindowParams() {
    }

    public void setupListeners() {
    }
}
