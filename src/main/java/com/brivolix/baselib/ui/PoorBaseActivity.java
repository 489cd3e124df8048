/*
 * Sets up a lighter version of BaseActivity's frame. It sets the activity_base layout, sizes the
 * status spacer, inflates setContentLayoutId into the content container with no -1 check, looks up
 * the top bar and then calls init. It wires no back button and has no loading dialog. Its setup
 * methods are final, so subclasses cannot change these steps.
 */
package com.brivolix.baselib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.base.LayoutIds;
import app.resources.ResourceIds;
import app.util.ViewHelper;

public abstract class PoorBaseActivity extends FrameBaseActivity {
    public ViewGroup rootContentView;
    public View baseStatusView;
    public ViewGroup topRootView;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(LayoutIds.activity_base);
        // The spacer is sized first, before the content and top bar are looked up.
        resetStatusViewHeight();
        initContentView();
        initTopRootView();
        init(savedInstanceState);
    }

    public final void initTopRootView() {
        topRootView =  findViewById(ResourceIds.toproot_view);
    }


    public abstract int setContentLayoutId();
    public abstract void init(Bundle savedInstanceState);


    public final void initContentView() {
        rootContentView = findViewById(ResourceIds.rootcontent_view);
        // 局部
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentview = layoutInflater.inflate(setContentLayoutId(), null, false);
        ViewGroup.LayoutParams virtualParam = rootContentView.getLayoutParams();
        virtualParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        virtualParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootContentView.setLayoutParams(virtualParam);
        rootContentView.addView(contentview);
//      全局
        new ViewHelper(this.getWindow().getDecorView());

    }

    public final void resetStatusViewHeight() {
        baseStatusView = findViewById(ResourceIds.basestatus_view);
        int statushheight = getStatusBarHeight();
        if (statushheight != -1) {
            // LinearLayout params, so the spacer's parent must be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statushheight);
            baseStatusView.setLayoutParams(params);
        }
    }




}
