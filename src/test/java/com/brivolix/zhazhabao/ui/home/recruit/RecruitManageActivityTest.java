/*
 * Exercises the recruitment manager through the posting form, the detail page and its two tabs.
 * The open tab is fragment 0 and the closed tab is fragment 1. rows reads a tab's
 * RecruitListAdapter data and indexOf finds the fixed TITLE in it, so each step can wait until the
 * posting appears or disappears. The test pauses and resumes the manager after each child screen
 * finishes so the tabs reload. A second test checks the form's refusals without posting.
 */
package com.brivolix.zhazhabao.ui.home.recruit;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.FabuZhaopinAct;
import com.brivolix.zhazhabao.ui.home.ZhaopinData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.BaseFragment;

/** Post a recruitment, find it among the open ones, take it down, find it among the closed ones. */
@RunWith(RobolectricTestRunner.class)
public class RecruitManageActivityTest {
    /**
     * Must not occur in seeded data, so that indexOf reports only this test's posting; the first
     * assertion checks this.
     */
    private static final String TITLE = "招聘夜班渣土车司机";

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    /**
     * Reads the adapter's backing list, not views, so rows off screen count too. The tab's
     * rootView must already exist or this throws.
     */
    private static List<ZhaopinData.PageInfo.Data> rows(BaseFragment tab) {
        RecyclerView recycler = tab.rootView.findViewById(R.id.recycler_view);
        return ((RecruitListAdapter) recycler.getAdapter()).getData();
    }

    /**
     * Returns the first index whose title equals TITLE, or -1 when none does, including for an
     * empty list.
     */
    private static int indexOf(List<ZhaopinData.PageInfo.Data> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (TITLE.equals(rows.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void postedRecruitmentIsOpenUntilTakenDown() throws Exception {
        ActivityController<RecruitManageActivity> controller = Robolectric.buildActivity(RecruitManageActivity.class).setup();
        RecruitManageActivity manage = controller.get();
        BaseFragment openTab = manage.fragments.get(0);
        // Waiting for any row first keeps the -1 check from passing only because the list had not
        // loaded yet.
        await(() -> rows(openTab).size() > 0);
        assertEquals(-1, indexOf(rows(openTab)));

        tap(manage.findViewById(R.id.tv_designate));
        Intent post = shadowOf(manage).getNextStartedActivity();
        FabuZhaopinAct form = Robolectric.buildActivity(FabuZhaopinAct.class, post).setup().get();
        // The contact field arrives prefilled with the signed-in user's name.
        assertEquals("王工", ((EditText) form.findViewById(R.id.contacts)).getText().toString());
        ((EditText) form.findViewById(R.id.biaoti)).setText(TITLE);
        ((EditText) form.findViewById(R.id.content)).setText("夜班，包住宿。");
        ((EditText) form.findViewById(R.id.salaryMin)).setText("9000");
        ((EditText) form.findViewById(R.id.salaryMax)).setText("10000");
        tap(form.findViewById(R.id.xuanze));
        // tv_2 in the unit dialog sets salaryType to "2" and puts the per-month unit on the
        // button, as the next two asserts show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        assertEquals("2", form.salaryType);
        assertEquals("元/月", ((TextView) form.findViewById(R.id.xuanze)).getText().toString());
        tap(form.findViewById(R.id.chengshi));
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 is clicked, passing 1 as both position and id; whatever city it holds is compared
        // through form.selectedCity, not a fixed name.
        View first = cities.getAdapter().getView(1, null, cities);
        cities.performItemClick(first, 1, 1);
        assertEquals(form.selectedCity.getName(), ((TextView) form.findViewById(R.id.chengshiv)).getText().toString());
        tap(form.findViewById(R.id.tv_designate));
        // Finishing means the submit was accepted; a refused submit keeps the form open, as the
        // second test shows.
        await(form::isFinishing);

        controller.pause().resume();
        await(() -> indexOf(rows(openTab)) >= 0);
        RecyclerView openList = openTab.rootView.findViewById(R.id.recycler_view);
        int row = indexOf(rows(openTab));
        // The row's holder must be bound before its itemView can be clicked.
        await(() -> openList.findViewHolderForAdapterPosition(row) != null);
        openList.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = shadowOf(manage).getNextStartedActivity();
        Zhaopinxiangqing page = Robolectric.buildActivity(Zhaopinxiangqing.class, detail).setup().get();
        assertEquals("9000-10000", ((TextView) page.findViewById(R.id.qian)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_create_time)).getText().toString().startsWith("王工发布于"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_publish).getVisibility());
        // Tapping tv_designate on the detail page takes the posting down; the wait below proves it
        // when the title leaves the open tab.
        tap(page.findViewById(R.id.tv_designate));
        await(page::isFinishing);

        controller.pause().resume();
        await(() -> indexOf(rows(openTab)) == -1);
        tap(manage.findViewById(R.id.ll_tab2));
        BaseFragment closedTab = manage.fragments.get(1);
        // The closed tab's rootView is checked first because rows would dereference it, and it may
        // still be null just after the tab tap.
        await(() -> closedTab.rootView != null && indexOf(rows(closedTab)) >= 0);
        // The closed row's dealMan equals the signed-in user's name.
        assertEquals("王工", rows(closedTab).get(indexOf(rows(closedTab))).dealMan);
    }

    @Test
    public void aSalaryRangeUpsideDownIsNotPosted() throws Exception {
        // Built with no intent, unlike the form opened from the manager.
        FabuZhaopinAct form = Robolectric.buildActivity(FabuZhaopinAct.class).setup().get();
        ((EditText) form.findViewById(R.id.biaoti)).setText(TITLE);
        // With only the title filled, the refusal names the missing salary unit.
        tap(form.findViewById(R.id.tv_designate));
        assertEquals("请选择薪资单位", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.salaryMin)).setText("12000");
        ((EditText) form.findViewById(R.id.salaryMax)).setText("9000");
        tap(form.findViewById(R.id.xuanze));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_1).performClick();
        tap(form.findViewById(R.id.tv_designate));
        // 12000 above 9000 is refused with a toast and the form stays open. Content and city are
        // still empty, yet this comparison is the message shown.
        assertEquals("最低薪资不能大于最高薪资", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
