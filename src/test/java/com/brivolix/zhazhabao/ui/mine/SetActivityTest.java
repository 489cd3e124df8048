/*
 * Signs a user in, stores a phone value and seeds one release row in the Room database, then taps
 * log out on the settings screen and waits for it to finish. The checks cover what logout must
 * leave behind: the next started screen is login, the current user is null, the phone value
 * survives and the release table is empty.
 */
package com.brivolix.zhazhabao.ui.mine;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.util3.PrefsHelper;
import app.util3.UserHelper;

/** Logging out clears the user, the session and the company's local data, and lands on login. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void logOutLandsOnLoginWithTheUserCleared() throws Exception {
        signIn("13800000001");
        PrefsHelper.getInstance().saveString("13800000001", "phone");
        // The static instance is reset so that getInstance builds the database for this test's
        // application and does not hand back one left by an earlier test.
        ZZBDatabase.instance = null;
        ZZBDatabase db = ZZBDatabase.getInstance(RuntimeEnvironment.getApplication());
        Data formRow = new Data();
        formRow.remark = "工地名称";
        // The seeded row gives the emptiness check at the end something that logout has to remove.
        db.getReleaseDao().install(Collections.singletonList(formRow));

        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_out_login));
        // Logout finishes asynchronously, so the test polls isFinishing through await rather than
        // asserting right after the tap.
        await(settings::isFinishing);

        // The login screen is started through startActivity, so it is read from the activity
        // shadow's queue of started intents.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserHelper.getCurrentUser());
        // The phone value under the "phone" key is expected to outlive logout, unlike the user and
        // the release rows.
        assertEquals("13800000001", PrefsHelper.getInstance().loadString("phone"));
        assertTrue(db.getReleaseDao().getAllRelease().isEmpty());
    }
}
