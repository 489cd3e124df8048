/*
 * Checks PushManager's choice of vendor channel under Robolectric, with ShadowBuild's manufacturer
 * set to "Xiaomi" before each test. The static PushManager.instance is cleared before and after
 * each test, so each one builds its channel from its own manufacturer value. The first test walks
 * the launcher's protocol dialog, a password login and a logout, reading registration and aliases
 * straight from MiPushClient. The second calls MiPushReceiver's click handler and resolves the
 * started VIEW intent through the manifest. The third opens PermissionActivity with its one
 * permission already granted, and the last switches to another maker and checks that push calls
 * find no channel.
 */
package app.push.vendor;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.login.LauncherActivity;
import com.brivolix.zhazhabao.ui.login.LoginActivity;
import com.brivolix.zhazhabao.ui.mine.SetActivity;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;
import java.util.HashMap;

import cn.peldania.pushlib.MiPushReceiver;
import cn.peldania.pushlib.PermissionActivity;

/** Push on a Xiaomi device as the program drives it, its message click and permission screen, other makers. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Cleared so the next getInstance picks its channel from the manufacturer set on the
        // following line.
        PushManager.instance = null;
        ShadowBuild.setManufacturer("Xiaomi");
    }

    @After
    public void tearDown() {
        // Cleared again so this class's singleton does not reach tests that run later in the same
        // process.
        PushManager.instance = null;
    }

    @Test
    public void theLauncherRegistersLoginTakesTheAliasAndLogoutDropsIt() throws Exception {
        StandInServer.startForTests();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The test relies on registration having happened once the protocol dialog is accepted:
        // the checks that follow come straight after this tap.
        tap(launcher.protocolDialog.findViewById(R.id.tv_ok));
        // getInstance returns the instance already built during the launcher flow rather than a
        // new one.
        assertTrue(PushManager.getInstance(app).channel instanceof XiaomiPush);
        assertNotNull(MiPushClient.getRegId(app));

        // LoginActivity is built from the intent the launcher started, so it receives whatever
        // extras the launcher put on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Password mode is switched on before the phone and password fields are filled.
        tap(login.findViewById(R.id.tv_password_mode));
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        // ll_check is tapped before tv_login, in that order.
        tap(login.findViewById(R.id.ll_check));
        tap(login.findViewById(R.id.tv_login));
        // The alias list must equal a one-element list of exactly the login mobile, so a leftover
        // alias would keep the wait from ending.
        await(() -> Collections.singletonList("13800000001").equals(MiPushClient.getAllAlias(app)));

        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Logout is driven from the settings screen, which finishes itself afterwards.
        tap(settings.findViewById(R.id.tv_out_login));
        // Once the screen is finishing, the alias list must already be empty.
        await(settings::isFinishing);
        assertTrue(MiPushClient.getAllAlias(app).isEmpty());
    }

    @Test
    public void clickOnPushMessageOpensTheAppsDeepLink() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("exitOrderNo", "A1");

        // The message carries the extra map; its first constructor argument is left null.
        new MiPushReceiver().onNotificationMessageClicked(app, new MiPushMessage(null, "13800000000", "msg", extra));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The click opens the app's own deep link instead of naming an activity class.
        assertEquals("zzbpush://zhazhabao", opened.getDataString());
        // The whole map travels as the serializable "Extra" and is compared with equals, key by
        // key.
        assertEquals(extra, opened.getSerializableExtra("Extra"));
        // Resolving through the package manager checks that the manifest's intent filter sends
        // this deep link to LauncherActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(opened, 0);
        assertEquals("com.brivolix.zhazhabao.ui.login.LauncherActivity", target.activityInfo.name);
    }

    @Test
    public void permissionScreenWithNothingToAskStartsPushAndCloses() {
        // Granted before the activity starts, so it has nothing left to request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, PermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.READ_PHONE_STATE});

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        // With nothing to ask, the activity finishes during setup without showing a request.
        assertTrue(activity.isFinishing());
        // Push is started anyway, so the Xiaomi channel exists and has a registration id.
        assertTrue(PushManager.getInstance(app).channel instanceof XiaomiPush);
        assertNotNull(MiPushClient.getRegId(app));
    }

    @Test
    public void deviceOfAnotherMakerHasNoChannelAndPushCallsDoNothing() {
        // Overrides the "Xiaomi" set in setUp; the fresh singleton then finds no matching vendor.
        ShadowBuild.setManufacturer("Google");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // register, setAlias and logout must all return without error when no channel exists.
        PushManager.getInstance(app).register(activity);
        PushManager.get(app).setAlias("13800000000");
        PushManager.get(app).logout(activity);

        // With no channel, the client id comes back as an empty string rather than null.
        assertEquals("", PushManager.get(app).getClientId(app));
        assertNull(PushManager.getInstance(app).channel);
    }
}
