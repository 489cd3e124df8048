/*
 * Checks LauncherActivity's first-run consent and the routing that follows it. Consent is recorded
 * under the StartActivity key in PrefsHelper. Once the key exists, no dialog shows and the
 * launcher routes by the stored user's isChangePwd flag: "0" goes to SetPasswordActivity and "1"
 * to MainActivity. Refusing finishes the launcher without starting anything or writing the key.
 * user builds the minimal stored user these routes need.
 */
package com.brivolix.zhazhabao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.PrefsHelper;

/** The consent dialog on first run, then the route by the stored user. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunAsksConsentThenOpensLoginAndLaterRunsGoStraightOn() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.protocolDialog.isShowing());
        // Before consent nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        launcher.protocolDialog.findViewById(R.id.tv_ok).performClick();
        // Idling runs the work posted after the click, including the start of LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertTrue(PrefsHelper.hasKey(app, "StartActivity"));

        // consent given: no dialog; a stored user who must still set a password goes there first
        PrefsHelper.getInstance().saveObject(user("0"));
        // Relies on the consent key written earlier in this same test, so the order of these steps
        // matters.
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertFalse(launcher.protocolDialog.isShowing());
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PrefsHelper.getInstance().saveObject(user("1"));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheAppAndAsksAgainNextTime() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.protocolDialog.findViewById(R.id.tv_no).performClick();

        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PrefsHelper.hasKey(app, "StartActivity"));
        // A fresh launcher asks again, because refusing left no consent key.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class).setup().get().protocolDialog.isShowing());
    }

    /**
     * TmsWLUser is an inner class, so it is created through an existing User with user.new. The
     * token and id get non-empty values, and only isChangePwd varies.
     */
    static User user(String isChangePwd) {
        User user = new User();
        user.zzbAppToken = "t";
        user.tmsWLUser = user.new TmsWLUser();
        user.tmsWLUser.id = "u1";
        user.tmsWLUser.isChangePwd = isChangePwd;
        return user;
    }
}
