/*
 * Runs LoginActivity against StandInServer using the seeded account 13800000001, with password
 * 123456 and user id u1. Before each test the server is started, the cached ZZBDatabase instance
 * is cleared and a new login screen is built. Password login needs the mode toggled first. Both
 * modes need the agreement box ticked before login, and a refused or unticked login leaves no
 * current user. awaitStart polls for the next started activity and keeps it once found.
 */
package com.brivolix.zhazhabao.ui.login;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.AppDriver.smsSentTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util3.PrefsHelper;
import app.util3.UserHelper;

/** A seeded user logs in by password or by SMS code; a refused login offers to apply. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    @Before
    public void open() throws Exception {
        StandInServer.startForTests();
        // Resetting the static instance keeps this test from reusing a database object left by an
        // earlier test.
        ZZBDatabase.instance = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginStoresUserAndOpensMain() {
        tap(login.findViewById(R.id.tv_password_mode));
        type(R.id.edt_phone, "13800000001");
        type(R.id.edt_password, "123456");
        tap(login.findViewById(R.id.ll_check));
        tap(login.findViewById(R.id.tv_login));

        Intent next = awaitStart();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the user as current and saves the phone and password in
        // preferences.
        assertEquals("王工", UserHelper.getCurrentUser().tmsWLUser.trueName);
        assertEquals("13800000001", PrefsHelper.getInstance().loadString("phone"));
        assertEquals("123456", PrefsHelper.getInstance().loadString("password"));
        // the company logo is kept for the printed slips
        await(() -> ZZBDatabase.getInstance(app).getSaveLogoDao().getSaveLogoById("u1") != null);
    }

    @Test
    public void smsCodeLoginAfterRequestingTheCode() throws Exception {
        type(R.id.edt_phone, "13800000001");
        TextView getCode = login.findViewById(R.id.tv_get_code);
        tap(getCode);
        await(() -> !getCode.isEnabled());
        // Tapping get-code disables the button and shows a countdown whose first shown value is
        // 59s.
        assertEquals("59s", getCode.getText().toString());

        // In SMS mode the code goes into edt_password, the same field that holds the password in
        // password mode.
        type(R.id.edt_password, smsSentTo("13800000001"));
        tap(login.findViewById(R.id.ll_check));
        tap(login.findViewById(R.id.tv_login));

        assertEquals(MainActivity.class.getName(), awaitStart().getComponent().getClassName());
        assertEquals("13800000001", UserHelper.getCurrentUser().tmsWLUser.mobile);
    }

    @Test
    public void wrongPasswordShowsHintThatLeadsToApplying() {
        tap(login.findViewById(R.id.tv_password_mode));
        type(R.id.edt_phone, "13800000001");
        type(R.id.edt_password, "wrong-password");
        tap(login.findViewById(R.id.ll_check));
        tap(login.findViewById(R.id.tv_login));

        // A wrong password brings up a hint dialog instead of starting a screen, and its confirm
        // button opens ApplyUseActivity.
        await(() -> login.hintDialog.isShowing());
        assertEquals(app.getString(R.string.login_hint), ((TextView) login.hintDialog.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(UserHelper.getCurrentUser() == null);
        tap(login.hintDialog.findViewById(R.id.tvDetermine));
        assertEquals(ApplyUseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        tap(login.findViewById(R.id.tv_password_mode));
        type(R.id.edt_phone, "13800000001");
        type(R.id.edt_password, "123456");
        tap(login.findViewById(R.id.tv_login));
        // Idling the looper alone is enough here, so the refusal shows without waiting on the
        // server.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请阅读并勾选用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(UserHelper.getCurrentUser() == null);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the polled value is kept in a
     * one-element array the lambda can write.
     */
    private Intent awaitStart() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
