/*
 * Base PopupWindow that inflates its content, wraps it in a ViewHelper and sets focus,
 * outside-touch dismissal and a transparent background, all inside the constructor. initView runs
 * at the end of the constructor. The layout comes from an explicit id, or from getLayoutId when
 * that id is 0. Because both abstract methods are called from the superclass constructor, subclass
 * fields that have initializers are not yet assigned when they run.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ScreenUtil;
import app.util.ViewHelper;

/**
 * PopupWindow基类
 */

public abstract class BasePopupWindow extends PopupWindow {

    /**
     * Cast from the constructor's Context, so a popup must be built with an AppCompatActivity.
     */
    public AppCompatActivity context;

    /**
     * contentView
     */
    public View contentView;

    /**
     * ViewHelper
     */
    public ViewHelper viewHelper;

    /**
     * 获取布局资源Id
     * @return
     */
    public abstract @LayoutRes
    int getLayoutId();

    /**
     * 初始化视图
     * @param contentView
     */
    public abstract void initView(View contentView);

    /**
     * 构造函数
     * @param context
     */
    public BasePopupWindow(final Context context) {
        // Passing 0 makes the main constructor fall back to getLayoutId.
        this(0,context);
    }

    /**
     * 构造函数
     * @param layoutId
     * @param context
     */
    public BasePopupWindow(final @LayoutRes int layoutId, final Context context) {
        super();

        new Intent();
        new Bundle();
        // Any Context that is not an AppCompatActivity makes this cast throw ClassCastException.
        this.context = (AppCompatActivity) context;

        // 通过布局文件注册View
        if(layoutId != 0) {
            // Inflating with a null parent means the root's layout_width and layout_height are not
            // applied; the popup's own width and height govern its size.
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        }else{
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        }
        // The content view is set before the ViewHelper is created and before initView, so
        // initView can look up child views through viewHelper.
        setContentView(contentView);

        // 注册ViewHelper
        viewHelper = new ViewHelper(contentView);

        // 设置动画效果
        setAnimationStyle(-1);

        // 获取设计图和当前手机的缩放比
        final float scaleX = ScreenUtil.getDesignScale(context)[0];
        // getDesignScale caches its array, so this second call returns the same array without
        // querying the display again.
        final float scaleY = ScreenUtil.getDesignScale(context)[1];

        // 设置PopupWindow是否能获取焦点
        setFocusable(true);
        // 设置PopupWindow背景(触摸PopupWindow外围是否关闭该PopupWindow)
        setOutsideTouchable(true);
        // 设置背景颜色(设置透明即可)
        setBackgroundDrawable(new PaintDrawable(0x00000000));

        // 初始化视图
        this.initView(contentView);
    }
}
