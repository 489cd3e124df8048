/*
 * Hosts three child tabs in one frame and switches between them by showing and hiding: the map
 * trace fragment, the record list and a BuyListFragment. Restored map and list fragments are found
 * by their track-N tags and reused. The plate and time given by the host go to the map fragment
 * for an initial query. Picking a record in the list switches to the map tab and queries it there.
 * The selected tab index is saved and restored across recreation.
 */
package app.location.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.BaseFragment;

import java.util.ArrayList;

public class TraceTabFragment extends BaseFragment implements ClickCallback {
    public TraceMapFragment mapFragment;
    public TraceRecordFragment listFragment;
    public ArrayList<Fragment> fragments;

    public String time;
    public String plate;

    public FragmentManager fragmentManager;
    public Fragment currentFragment;

    public int currentTab;

    /**
     * Color for the selected tab label, with the gray used for the other labels.
     */
    public int selectedColor = Color.parseColor("#ff6fbf78");
    public int normalColor = Color.parseColor("#808080");

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_track:
                // 跳转地图模式
                switchTab(0);
                break;
            case R.id.tv_query:
                switchTab(1);
                break;
            case R.id.tv_buy:
                switchTab(2);
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //获取之前选择的Tab
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("index", 0);
        }
        // After recreation the child manager may already hold these fragments, so the tagged
        // instance is reused rather than adding a second copy.
        Fragment restoredMap = getChildFragmentManager().findFragmentByTag("track-0");
        mapFragment = restoredMap instanceof TraceMapFragment ? (TraceMapFragment) restoredMap : new TraceMapFragment();
        // Copied before the map fragment builds its view, where a non-null plate starts a query.
        mapFragment.initialPlate=plate;
        mapFragment.initialTime=time;

        Fragment restoredList = getChildFragmentManager().findFragmentByTag("track-1");
        listFragment = restoredList instanceof TraceRecordFragment ? (TraceRecordFragment) restoredList : new TraceRecordFragment();
        fragments = new ArrayList<>();
        fragments.add(mapFragment);
        fragments.add(listFragment);
        fragments.add(new BuyListFragment());

        fragmentManager = getChildFragmentManager();
        viewHelper.setOnClickListeners(this, R.id.tv_track, R.id.tv_query, R.id.tv_buy);
        // A picked record switches to the map tab first, then queries by its plate and time.
        listFragment.setListener(new StringPairCallback() {
            @Override
            public void onResult(String value1, String value2) {
                switchTab(0);
                mapFragment.queryByPlateAndTime(value1,value2);
            }
        });
        switchTab(currentTab);
    }

    /**
     * tab must be 0 to 2, the indexes into fragments.
     */
    public final void switchTab(int tab){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // When the requested tab equals currentTab, which is true on the first call and after a
        // restore, every fragment is hidden in its own committed transaction first, so tabs the
        // manager restored as visible start hidden.
        if(tab==currentTab){
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.commit();
            transaction =fragmentManager.beginTransaction();
        }
        String tagX = "track-"+tab;
        // A fragment already added under the tag is reused; otherwise the matching entry of
        // fragments is added with that tag. For example, switchTab(1) looks up track-1.
        Fragment fragment = fragmentManager.findFragmentByTag(tagX);
        if(fragment==null) {
            fragment =fragments.get(tab);
            transaction.add(R.id.frame_view,fragment,tagX);
        }
        viewHelper.setTextColor(R.id.tv_track,tab==0?selectedColor:normalColor);
        viewHelper.setTextColor(R.id.tv_query,tab==1?selectedColor:normalColor);
        viewHelper.setTextColor(R.id.tv_buy,tab==2?selectedColor:normalColor);
        // The previous tab is hidden before the new one is shown, and currentTab is updated only
        // after the commit.
        if(currentFragment!=null){
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        currentFragment=fragment;
        transaction.commit();
        currentTab=tab;
    }

    //记录Tab
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same index key that initView reads back.
        outState.putInt("index", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_track;
    }
}
