/*
 * Hosts three child fragments (the map, the history list and PresentedListFragment) and switches
 * between them with three tab labels. initView builds the fragments, restores the index saved by
 * onSaveInstanceState and shows that tab; each later tap calls showTab with 0, 1 or 2. showTab
 * reuses a fragment the child manager already holds under its tag, or else adds the one from
 * fragments. It then hides the previous fragment, shows the chosen one and recolours the labels.
 * plateNumber must be set before initView, since it is copied into the map fragment only there.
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

/**   定位
 */

public class LocationTabFragment extends BaseFragment  implements ClickCallback {

    public LocationMapFragment trackFragment;

    public LocationHistoryFragment historyFragment;

    /**
     * The fragment shown last; showTab hides it before showing the next one.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    /**
     * Index of the visible tab, saved and restored under the key "index"; it defaults to 0.
     */
    public int selectedIndex;
    public int selectedColor=Color.parseColor("#ff6fbf78");
    public int normalColor=Color.parseColor("#808080");

    public String plateNumber;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()){
            case R.id.tv_track:
                showTab(0);
                break;
            case R.id.tv_query:
                showTab(1);
                break;
            case R.id.tv_buy:
                showTab(2);
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (savedInstanceState!=null){
            selectedIndex=savedInstanceState.getInt("index",0);
        }
        trackFragment=new LocationMapFragment();
        trackFragment.initialSearch=plateNumber;
        historyFragment=new LocationHistoryFragment();
        fragments=new ArrayList<>();
        fragments.add(trackFragment);
        fragments.add(historyFragment);
        fragments.add(new PresentedListFragment());
        fragmentManager=getChildFragmentManager();
        // The history list calls its listener on every row tap without a null check, so one is
        // always set here; this callback takes no action.
        historyFragment.setListener(new LocationHistoryFragment.PlateSelectListener() {
            @Override
            public void onPlateSelected(String plate) {

            }
        });

        viewHelper.setOnClickListeners(this,R.id.tv_track,R.id.tv_query,R.id.tv_buy);
        showTab(selectedIndex);
    }

    public final void showTab(int index){
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // This branch runs on the first showTab call from initView, where index equals the
        // restored selectedIndex, and again when the current tab is tapped. It hides every
        // fragment in a separately committed transaction before the main transaction is built.
        if (index==selectedIndex){
            for (Fragment fragment:fragments){
                transaction.hide(fragment);
            }
            transaction.commit();
            transaction=fragmentManager.beginTransaction();
        }
        // Tags run from location-0 to location-2. A fragment found by its tag, such as one the
        // child manager kept across recreation, is reused rather than added again.
        String tag="location-"+index;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment==null){
            fragment=fragments.get(index);
            transaction.add(R.id.frame_view,fragment,tag);
        }
        viewHelper.setTextColor(R.id.tv_track, index==0 ? selectedColor : normalColor);
        viewHelper.setTextColor(R.id.tv_query, index==1 ? selectedColor : normalColor);
        viewHelper.setTextColor(R.id.tv_buy, index==2 ? selectedColor : normalColor);
        if (currentFragment!=null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        currentFragment=fragment;
        transaction.commit();
        selectedIndex=index;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that initView reads back.
        outState.putInt("index",selectedIndex);
        super.onSaveInstanceState(outState);
    }
}
