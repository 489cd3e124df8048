/*
 * Hosts the location and track tabs in one container and switches between them by hide and show,
 * so each tab keeps its state. init reads the search condition, time and track flag from the
 * intent. initFragments then builds both fragments, hands them those values and opens the starting
 * tab. Tab clicks reach OnClickListener, which calls switchFragment and restyles the tab labels
 * and underlines. currentFragment records the visible fragment and must change with every
 * transaction.
 */
package com.brivolix.zhazhabao.ui.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.listener.ClickCallback;
import app.location.fragment.LocationTabFragment;
import app.location.fragment.TraceTabFragment;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;

public class MapActivity extends BaseActivity implements ClickCallback {

    public String searchCondition;
    public Fragment currentFragment;
    public LocationTabFragment locationFragment;
    public TraceTabFragment trackFragment;
    public String time;
    public boolean openTrack;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        searchCondition = getIntent().getStringExtra("searchCondition");
        time = getIntent().getStringExtra("time");
        // The extra is looked up under this exact key; if the sender uses any other key the
        // activity opens on the location tab.
        openTrack = getIntent().getBooleanExtra("oepnTrack", false);
        hideTopView();
        viewHelper.setClickListener(this, R.id.viewgroup_track, R.id.viewgroup_location, R.id.back_btn);
        initFragments();
    }

    public final void initFragments() {
        // Tabs restored by the system after recreation are removed, since new ones are added below.
        Fragment restoredLocation = getSupportFragmentManager().findFragmentByTag(LocationTabFragment.class.getName());
        Fragment restoredTrack = getSupportFragmentManager().findFragmentByTag(TraceTabFragment.class.getName());
        if (restoredLocation != null || restoredTrack != null) {
            FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
            if (restoredLocation != null) cleanup.remove(restoredLocation);
            if (restoredTrack != null) cleanup.remove(restoredTrack);
            // This removal is queued before the add in switchFragment, so the old tagged fragments
            // are gone before new ones take the same tags.
            cleanup.commitAllowingStateLoss();
        }
        // Both fragments are created here but attached only on their first switch. Their public
        // fields must be set now, since nothing in this class updates them later.
        locationFragment = new LocationTabFragment();
        locationFragment.plateNumber = searchCondition;
        trackFragment = new TraceTabFragment();
        trackFragment.plate = searchCondition;
        trackFragment.time = time;
        if (openTrack) {
            // Going through the click handler also sets the track tab's underline and text colors.
            // The location branch only switches the fragment and leaves tab styling as the layout
            // defines it.
            OnClickListener(viewHelper.getView(R.id.viewgroup_track));
        } else {
            switchFragment(locationFragment);
        }
    }

    /**
     * On first use the fragment is added with its class name as tag, hiding any current one; later
     * calls hide the current one and show the target. initFragments looks up that same tag after
     * recreation.
     */
    public final void switchFragment(Fragment mFragment) {
        if (mFragment == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!mFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_map, mFragment, mFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment);
            transaction.show(mFragment);
        }
        // The next switch hides whatever this points to, so it must match the fragment just shown.
        currentFragment = mFragment;
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.viewgroup_location:
                switchFragment(locationFragment);
                viewHelper.setVisibility(R.id.view_location, View.VISIBLE);
                viewHelper.setVisibility(R.id.view_track, View.INVISIBLE);
                viewHelper.setTextColor(R.id.tv_location, Color.parseColor("#ff1a1a1a"));
                viewHelper.setTextColor(R.id.tv_track, Color.parseColor("#ff333333"));
                break;
            case R.id.viewgroup_track:
                switchFragment(trackFragment);
                viewHelper.setVisibility(R.id.view_location, View.INVISIBLE);
                viewHelper.setVisibility(R.id.view_track, View.VISIBLE);
                viewHelper.setTextColor(R.id.tv_track, Color.parseColor("#ff1a1a1a"));
                viewHelper.setTextColor(R.id.tv_location, Color.parseColor("#ff333333"));
                break;
            default:
                break;
        }
    }
}
