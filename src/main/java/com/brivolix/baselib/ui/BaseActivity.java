/*
 * Wraps each subclass screen in a shared frame from the activity_base layout: a status-bar spacer,
 * a top bar with a back button, a title and right-side text or image, and a content container.
 * FrameBaseActivity's onCreate calls the two-argument onCreate here. It hides the support action
 * bar, sets the base layout and builds a ViewHelper over the decor view. It then sizes the spacer,
 * inflates the subclass layout into the container and wires the back button before calling init.
 * The remaining methods let the subclass adjust the top bar and spacer, and show or hide a loading
 * dialog from any thread.
 */
package com.brivolix.baselib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.base.LayoutIds;
import app.resources.ResourceIds;
import app.ui.LoadingDialog;
import app.core.base.util.LogHelper;
import app.util.ViewHelper;

public abstract class BaseActivity extends FrameBaseActivity {

    /**
     * 页面主要内容
     */
    public ViewGroup rootcontent_view;
    public ViewGroup toproot_view;
    public ViewHelper viewHelper;
    public View baseStatus_view;
    /**
     * Stays null until the first showLoding call creates it on the UI thread.
     */
    public LoadingDialog lodingDialog;

    private void initTopView() {
        toproot_view = findViewById(ResourceIds.toproot_view);
        findViewById(ResourceIds.base_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // INVISIBLE keeps the spacer's height while drawing nothing, so content stays below the
        // status bar. This line needs resetStatusViewHeight to have assigned baseStatus_view
        // first, which onCreate's call order guarantees.
        baseStatus_view.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        rootcontent_view = findViewById(ResourceIds.rootcontent_view);
        // A return of -1 means the subclass has no content layout, so the container stays empty.
        if (setContentLayoutId() != -1) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // With a null root, the inflated layout's own layout_width and layout_height are not
            // applied, and addView gives it the container's default params.
            View contentview = layoutInflater.inflate(setContentLayoutId(), null, false);
            ViewGroup.LayoutParams virtualParam = rootcontent_view.getLayoutParams();
            virtualParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            virtualParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootcontent_view.setLayoutParams(virtualParam);
            rootcontent_view.addView(contentview);
        }

    }

    private void resetStatusViewHeight() {
        baseStatus_view = findViewById(ResourceIds.basestatus_view);
        int statushheight = getStatusBarHeight();
        if (statushheight != -1) {
            // The new params are LinearLayout params, so the spacer's parent in activity_base must
            // be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statushheight);
            baseStatus_view.setLayoutParams(params);
        }
    }

    private void setTopLayoutParams(final View contentview) {
        // Posting defers the copy until after layout, when contentview's width and height are
        // known rather than 0.
        toproot_view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams virtualParam = toproot_view.getLayoutParams();
                virtualParam.height = contentview.getHeight();
                virtualParam.width = contentview.getWidth();
                toproot_view.setLayoutParams(virtualParam);
            }
        });
    }

    public View getLeftView() {
        return viewHelper.findView(ResourceIds.base_back_btn);
    }

    public View getRightImagView() {
        return viewHelper.findView(ResourceIds.base_right_img);
    }

    public TextView getRightView() {
        return (TextView) viewHelper.findView(ResourceIds.base_right_text);
    }

    public ViewGroup getRootcontentView() {
        return rootcontent_view;
    }


    public void hideLeft() {
        viewHelper.setVisibilityMode(ResourceIds.base_back_btn, View.GONE);
    }


    public void hideLoding() {
        // Runs on the UI thread so background callers can use it. The null check covers a dialog
        // that was never shown.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lodingDialog != null) {
                    if (lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                }
            }
        });
    }


    public void hideRightView() {
        viewHelper.findView(ResourceIds.base_right_text).setVisibility(View.GONE);
    }

    public void hideStatusBar() {
        // FLAG_FULLSCREEN hides the system status bar itself, while the spacer view is left as it
        // was.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideStatusView() {
        baseStatus_view.setVisibility(View.GONE);
    }

    public void hideTopView() {
        toproot_view.setVisibility(View.GONE);
    }

    @Override public void onCreate(Bundle savedInstanceState, Intent intent) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The steps below depend on this layout being set, because they all look up views inside
        // it.
        setContentView(LayoutIds.activity_base);
        // The ViewHelper must exist before init, since the top-bar helper methods go through it.
        viewHelper = new ViewHelper(getWindow().getDecorView());
        resetStatusViewHeight();
        initView();
        initTopView();
        init(savedInstanceState);
        LogHelper.log("Z-Activity", this);
    }

    public abstract void init(Bundle savedInstanceState);

    /**
     * Called when the activity is destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached after the activity is
        // gone.
        if (lodingDialog != null) {
            lodingDialog.dismiss();
        }
    }

    /**
     * 设置内容布局
     *
     * @return 布局id
     */
    public abstract int setContentLayoutId();

    public void setRightOnClick(View.OnClickListener clickListener) {
        viewHelper.findView(ResourceIds.base_right_text).setOnClickListener(clickListener);
    }

    public void setRightText(String rightText) {
        viewHelper.setText(ResourceIds.base_right_text, rightText);
    }

    /**
     * 设置title
     *
     * @param string title 文本
     */
    public void setTitile(String string) {
        viewHelper.setText(ResourceIds.base_title_text, string);

    }

    public void showLoding() {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created lazily and then reused. The isShowing check keeps a second
                // call from showing it twice.
                if (lodingDialog == null) {
                    lodingDialog = new LoadingDialog(BaseActivity.this);
                }
                if (!lodingDialog.isShowing()) lodingDialog.show();
            }
        });
    }

    public void showStatusView(boolean isShow) {
        // GONE also removes the spacer's space, unlike the INVISIBLE state set at startup.
        if (!isShow) {
            baseStatus_view.setVisibility(View.GONE);
        } else {
            baseStatus_view.setVisibility(View.VISIBLE);
        }
    }


}
