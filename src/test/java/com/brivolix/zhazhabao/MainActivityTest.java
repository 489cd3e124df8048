/*
 * Runs MainActivity against StandInServer with a fresh ZZBDatabase and location permissions
 * prepared in setUp, and destroys the controller after each test. One test switches between the
 * home and mine tabs, opens the release form and checks the double back press that exits. The
 * other stores a stale name, starts the screen and polls until the profile and several database
 * tables have been filled from the server. It then feeds in a GPS fix and reads LocationUtils'
 * static fields. start() builds the activity and waits until homeFragment is added before a test
 * touches it.
 */
package com.brivolix.zhazhabao;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.permitthrough.PermitThroughActivity;
import com.brivolix.zhazhabao.utis.LocationUtils;
import com.evtaro.comment.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util3.PrefsHelper;
import app.util3.UserHelper;

/** The main screen's tabs and release button, and what it syncs when it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can destroy the activity; it stays null if a test fails before
     * start.
     */
    private ActivityController<MainActivity> controller;
    private ZZBDatabase db;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForTests();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_SETTINGS);
        // The static instance is cleared so getInstance on the next line builds the database for
        // this test's Application.
        ZZBDatabase.instance = null;
        db = ZZBDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        // Null when the test never reached start().
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void tabsSwitchReleaseOpensFormAndBackTwiceExits() throws Exception {
        signIn("13800000001");
        MainActivity main = start();
        // The home tab is the one showing right after start.
        assertTrue(main.homeFragment.isVisible());

        tap(main.findViewById(R.id.viewgroup_my));
        await(() -> main.myFragment.isVisible());
        // isHidden is true, so switching tabs hides the other fragment instead of removing it.
        assertTrue(main.homeFragment.isHidden());
        tap(main.findViewById(R.id.viewgroup_home));
        await(() -> main.homeFragment.isVisible());
        assertTrue(main.myFragment.isHidden());

        tap(main.findViewById(R.id.im_fangxing));
        assertEquals(PermitThroughActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the toast; the activity stays open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes straight after the first with no sleep, and it finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startSyncsProfileConfigTripCountsAndLocation() throws Exception {
        User user = signIn("13800000001");
        // The stored name is overwritten and saved, so the wait below only ends once starting the
        // screen has fetched the profile again.
        user.tmsWLUser.trueName = "stale";
        PrefsHelper.getInstance().saveObject(user);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before start(), so the provider is already on when the activity starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start();

        await(() -> "王工".equals(UserHelper.getCurrentUser().tmsWLUser.trueName));
        // The token from sign-in must survive the profile refresh.
        assertEquals(user.zzbAppToken, UserHelper.getCurrentUser().zzbAppToken);
        // Each await polls its DAO until the start-up sync has written the matching rows.
        await(() -> db.getPrintConfig2Dao().getPrintById("1") != null);
        await(() -> !db.getReleaseDao().getAllRelease().isEmpty());
        await(() -> !db.getConstructionAllTimesDao().getConstructionAllTimes().isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        // The fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // LocationUtils keeps the coordinates as strings, so the comparison is on text.
        await(() -> "30.25".equals(LocationUtils.lat));
        assertEquals("120.17", LocationUtils.lng);
        // The city field is filled along with the coordinates.
        assertEquals("杭州市", LocationUtils.city);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waiting for isAdded lets the fragment transaction run before any test reads
        // homeFragment.
        await(() -> main.homeFragment.isAdded());
        assertNotNull(main.findViewById(R.id.refreshLayout));
        return main;
    }
}
