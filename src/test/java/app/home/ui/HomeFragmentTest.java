/*
 * Signs in with a given mobile number, builds MainActivity and takes its homeFragment once
 * purviewList has loaded. The first test checks the grid entries in order and waits for etcData
 * and for stored construct sites. It then taps each of the first seven cells and matches the
 * started screen and its extras, and finally checks the scan and message icons. The second test
 * checks the shorter list and the "0" flags for the release-clerk account.
 */
package app.home.ui;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.HomeData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.WebActivity;
import com.brivolix.zhazhabao.ui.factorymanagement.FactoryManagementActivity;
import com.brivolix.zhazhabao.ui.home.message.MessageListActivity;
import com.brivolix.zhazhabao.ui.home.monitor.MonitorActivity;
import com.brivolix.zhazhabao.ui.home.recruit.RecruitManageActivity;
import com.brivolix.zhazhabao.ui.map.MapActivity;
import com.brivolix.zhazhabao.ui.qrcode.QRCodeActivity;
import com.brivolix.zhazhabao.ui.xiaonachang.XiaonachangActivity;
import com.evtaro.sitemonitoring.ui.SiteAreaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab's permission grid and buttons, loaded from the stand-in for the user's role. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only in open(), which both tests call, so tearDown always has an activity to destroy.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForTests();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.CAMERA);
        // Drops the static database instance that an earlier test in the same process may have
        // left behind.
        ZZBDatabase.instance = null;
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void gridShowsThePermittedEntriesAndEachOpensItsScreen() throws Exception {
        HomeFragment home = open("13800000001");
        // Seven named entries and then one with a null remark; screens holds seven classes, so the
        // tap loop never reaches the null cell.
        assertEquals(Arrays.asList("出场单管理", "统计分析", "消纳场", "车辆定位", "车辆监控", "招聘管理", "工地监控", null), remarks(home));
        // etcData supplies statisticsUrl, which is checked for the second cell; the construct
        // table must also be filled before any cell is tapped.
        await(() -> home.etcData != null);
        await(() -> !ZZBDatabase.getInstance(app).getConstructDao().GetAllConstruct().isEmpty());

        List<Class<?>> screens = Arrays.asList(FactoryManagementActivity.class, WebActivity.class, XiaonachangActivity.class,
                MapActivity.class, MonitorActivity.class, RecruitManageActivity.class, SiteAreaActivity.class);
        RecyclerView grid = home.recyclerView;
        // Measuring and laying out at a fixed 480×2000 gives view holders to all the cells tapped
        // below, since findViewHolderForAdapterPosition returns null for cells that are not laid
        // out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < screens.size(); i++) {
            tap(grid.findViewHolderForAdapterPosition(i).itemView);
            Intent[] next = new Intent[1];
            // The array lets the lambda keep the intent it found; getNextStartedActivity removes
            // it from the queue, so each pass reads only its own tap's intent.
            await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(screens.get(i).getName(), next[0].getComponent().getClassName());
            // Extras are checked only for the first two cells: cell 0 needs isNeedXieHuo "1", and
            // cell 1 passes etcData's statistics URL as "url".
            if (i == 0) {
                assertEquals("1", next[0].getStringExtra("isNeedXieHuo"));
            } else if (i == 1) {
                assertEquals(home.etcData.statisticsUrl, next[0].getStringExtra("url"));
            }
        }

        tap(home.viewHelper.findView(R.id.img_qrcode));
        Intent[] scan = new Intent[1];
        await(() -> (scan[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QRCodeActivity.class.getName(), scan[0].getComponent().getClassName());
        // For this account, the scan screen gets both isShowXiehuo and isScanHexiao as "1".
        assertEquals("1", scan[0].getStringExtra("isShowXiehuo"));
        assertEquals("1", scan[0].getStringExtra("isScanHexiao"));
        tap(home.viewHelper.findView(R.id.img_msg));
        // The message screen's start is read straight away, without await, unlike the other taps.
        assertEquals(MessageListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void releaseClerkSeesOnlyHisEntriesAndNoUnloadingScan() throws Exception {
        HomeFragment home = open("13800000002");
        // This account gets one named entry, then the entry with a null remark.
        assertEquals(Arrays.asList("出场单管理", null), remarks(home));
        // The release group on the activity and the QR icon are visible, yet both scan flags are
        // "0" and needXiehuo is not "1".
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.viewgroup_fangxing).getVisibility());
        assertEquals(View.VISIBLE, home.viewHelper.findView(R.id.img_qrcode).getVisibility());
        assertEquals("0", home.showXiehuo);
        assertEquals("0", home.scanHexiao);
        assertFalse("1".equals(home.needXiehuo));
    }

    /**
     * signIn comes before the activity is built, so the home fragment loads purviewList for that
     * account; the wait ends once at least one entry has arrived.
     */
    private HomeFragment open(String mobile) throws Exception {
        signIn(mobile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = controller.get().homeFragment;
        await(() -> !home.purviewList.isEmpty());
        return home;
    }

    /**
     * One remark per entry in list order, with null remarks kept, so they can be compared against
     * the expected lists.
     */
    private static List<String> remarks(HomeFragment home) {
        List<String> remarks = new ArrayList<>();
        for (HomeData.Data data : home.purviewList) {
            remarks.add(data.getRemark());
        }
        return remarks;
    }
}
