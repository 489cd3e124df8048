/*
 * Covers the account screens outside normal login: applying for a trial, resetting a password by
 * SMS code, and setting a password at first login. Each test starts StandInServer first. Results
 * are then confirmed by querying the server directly through login, which calls the WLLOGIN
 * address with the phone and password as query parameters. type fills an EditText by id on any
 * activity, so each screen is driven the same way.
 */
package com.brivolix.zhazhabao.ui.login;

import static com.brivolix.zhazhabao.AppDriver.ask;
import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.AppDriver.smsSentTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.server.StandInServer;
import com.evtaro.comment.http.ApiAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util3.PrefsHelper;

/** Apply for a trial account, reset a forgotten password, set the password at first login. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.startForTests();
    }

    @Test
    public void applyForTrialReachesServer() {
        ApplyUseActivity apply = Robolectric.buildActivity(ApplyUseActivity.class).setup().get();
        type(apply, R.id.edName, "周工");
        type(apply, R.id.edPhone, "13900000009");
        type(apply, R.id.edCompany, "城东建设");
        tap(apply.findViewById(R.id.tvLogin));

        // The success dialog is created only on a good reply, so getDialog() is null until then
        // and must be checked before isShowing.
        await(() -> apply.successDialog.getDialog() != null && apply.successDialog.getDialog().isShowing());
    }

    @Test
    public void applyMarksEveryMissingFieldAndSendsNothing() {
        ApplyUseActivity apply = Robolectric.buildActivity(ApplyUseActivity.class).setup().get();
        type(apply, R.id.edPhone, "1390000");
        tap(apply.findViewById(R.id.tvLogin));
        // Idling runs the posted UI work so the markers and toast are in place; no server reply is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();

        // Both the name and company markers show, so each empty field is flagged, not only the
        // first.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tvName).getVisibility());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tvCompany).getVisibility());
        assertEquals("请输入完整资料", ShadowToast.getTextOfLatestToast());
        // A null dialog means the success path never ran.
        assertTrue(apply.successDialog.getDialog() == null);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        Intent intent = new Intent(app, FindPasswordActivity.class).putExtra("phone", "13800000005");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        // The phone passed as the "phone" extra prefills the mobile field.
        assertEquals("13800000005", ((EditText) find.findViewById(R.id.ed_mobile)).getText().toString());
        TextView getCode = find.findViewById(R.id.tv_get_code);
        tap(getCode);
        // The button turning disabled is the sign the code request went out and the countdown
        // began.
        await(() -> !getCode.isEnabled());

        // smsSentTo supplies the code the server issued for this number.
        type(find, R.id.ed_code, smsSentTo("13800000005"));
        type(find, R.id.ed_password, "newpass88");
        // Submit stays disabled until the repeat field is filled with the matching password.
        assertFalse(find.findViewById(R.id.tv_submit).isEnabled());
        type(find, R.id.ed_password_again, "newpass88");
        assertTrue(find.findViewById(R.id.tv_submit).isEnabled());
        tap(find.findViewById(R.id.tv_submit));

        await(() -> find.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // A code of 1 from a direct login with the new password shows the server stored it.
        assertEquals(1, login("13800000005", "newpass88").get("code").getAsInt());
    }

    @Test
    public void firstLoginSetsPasswordThenOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_password_mode switches the login form to password entry, and ll_check ticks the
        // agreement that login requires.
        tap(login.findViewById(R.id.tv_password_mode));
        type(login, R.id.edt_phone, "13800000002");
        type(login, R.id.edt_password, "123456");
        tap(login.findViewById(R.id.ll_check));
        tap(login.findViewById(R.id.tv_login));
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the polled value is kept in a
        // one-element array the lambda can write, since lambdas only capture effectively final
        // locals.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SetPasswordActivity.class.getName(), next[0].getComponent().getClassName());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next[0]).setup().get();
        // On this screen edt_phone holds the new password and edt_password its repeat; 123456
        // against 123457 is refused with a toast.
        type(set, R.id.edt_phone, "123456");
        type(set, R.id.edt_password, "123457");
        tap(set.findViewById(R.id.tv_login));
        assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(set, R.id.edt_password, "123456");
        tap(set.findViewById(R.id.tv_login));
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is also stored locally under "password".
        assertEquals("123456", PrefsHelper.getInstance().loadString("password"));
        // the server no longer asks this user to set a password
        assertEquals("1", login("13800000002", "123456").getAsJsonObject("data").getAsJsonObject("tmsWLUser").get("isChangePwd").getAsString());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Plain concatenation leaves the values unencoded; the digits and letters used here need no
     * escaping.
     */
    private static com.google.gson.JsonObject login(String mobile, String pwd) throws Exception {
        return ask(ApiAddress.WLLOGIN + "?mobile=" + mobile + "&pwd=" + pwd);
    }
}
