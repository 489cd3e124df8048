/*
 * Hosts two pages of recruitment postings in a ViewPager, with a two-tab header and a button that
 * opens the publish screen. Tabs can change in two ways. Clicking a tab highlights its label,
 * shows its indicator and moves the pager. Swiping the pager calls onPageSelected, which applies
 * the same highlight and indicator change. init fills fragments, tabTexts and tabLayouts, which
 * share indexes 0 and 1. So init must run before any click or page callback reaches them.
 */
package com.brivolix.zhazhabao.ui.home.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.FabuZhaopinAct;

import app.listener.ClickCallback;
import app.ui.BaseFragment;
import base.app.module.adapter.TabPagerAdapter;
import app.recruit.list.RecruitClosedListFragment;
import app.recruit.list.RecruitOpenListFragment;
import app.util3.StatsTracker;

import java.util.ArrayList;

/**
 * 招聘管理
 */
public class RecruitManageActivity extends BaseActivity implements ClickCallback, ViewPager.OnPageChangeListener {

    /**
     * Filled in init; index i in fragments, tabTexts and tabLayouts always refers to the same tab.
     */
    public ArrayList<BaseFragment> fragments;
    public TabPagerAdapter pagerAdapter;
    public TextView[] tabTexts;
    public LinearLayout[] tabLayouts;

    @Override
    public int setContentLayoutId() {
        return R.layout.act_zhaoping;
    }

    /**
     * Returns every tab label to normal scale and the unselected color, so the caller only has to
     * highlight the chosen one afterwards.
     */
    public final void resetTabs() {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setScaleX(1);
            tabTexts[i].setScaleY(1);
            tabTexts[i].setTextColor(getResources().getColor(R.color.address));
        }
    }

    @Override
    public void OnClickListener(View view) {
        // Each tab case repeats by hand what onPageSelected does for that index and then moves the
        // pager. The two must stay in step, or a clicked tab and a swiped tab would look
        // different.
        switch (view.getId()) {
            case R.id.ll_tab1:
                resetTabs();
                tabTexts[0].setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHelper.setVisibility(R.id.tab1, View.VISIBLE);
                viewHelper.setVisibility(R.id.tab2, View.INVISIBLE);
                viewHelper.getViewPager(R.id.viewpager).setCurrentItem(0);
                break;
            case R.id.ll_tab2:
                resetTabs();
                tabTexts[1].setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHelper.setVisibility(R.id.tab2, View.VISIBLE);
                viewHelper.setVisibility(R.id.tab1, View.INVISIBLE);
                viewHelper.getViewPager(R.id.viewpager).setCurrentItem(1);
                break;
            case R.id.tv_designate:
                // The click is recorded before leaving for the publish screen.
                StatsTracker.getInstance().trackPublishJobClick(this);
                skipActivity(FabuZhaopinAct.class);
                break;
        }
    }


    @Override
    public void init(Bundle paramBundle) {
        setTitile("招聘管理");

        hideRightView();
        fragments = new ArrayList<BaseFragment>();
        // List order fixes the page positions: position 0 is tab1 and position 1 is tab2.
        // Tab 1 lists the postings of status "0" (published, the ones Zhaopinxiangqing can take
        // down), tab 2 those of status "1" (taken down).
        fragments.add(new RecruitClosedListFragment());
        fragments.add(new RecruitOpenListFragment());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.fragments);
        viewHelper.getViewPager(R.id.viewpager).setAdapter(pagerAdapter);
        viewHelper.getViewPager(R.id.viewpager).addOnPageChangeListener(this);
        tabTexts = new TextView[]{viewHelper.getTextView(R.id.tv_tab1), viewHelper.getTextView(R.id.tv_tab2)};
        tabLayouts = new LinearLayout[]{(LinearLayout) viewHelper.getView(R.id.ll_tab1), (LinearLayout) viewHelper.getView(R.id.ll_tab2)};
        // Clicks are registered by each layout's own id, which OnClickListener matches against
        // ll_tab1 and ll_tab2.
        for (int i = 0; i < this.tabLayouts.length; i++) {
            viewHelper.setOnClickListeners(this, tabLayouts[i].getId());
        }
        viewHelper.setOnClickListeners(this, R.id.tv_designate);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        resetTabs();
        // position indexes tabTexts directly, so the pager must never hold more pages than there
        // are tab labels; both have two here.
        tabTexts[position].setTextColor(getResources().getColor(R.color.colorPrimary));
        // Any position other than 0 is treated as the second tab.
        if (position == 0) {
            viewHelper.setVisibility(R.id.tab1, View.VISIBLE);
            viewHelper.setVisibility(R.id.tab2, View.INVISIBLE);
        } else {
            viewHelper.setVisibility(R.id.tab2, View.VISIBLE);
            viewHelper.setVisibility(R.id.tab1, View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
