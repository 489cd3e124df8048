/*
 * Drives WebActivity under Robolectric, with a fixed test account signed in before each test. One
 * test opens the agreement page from SetActivity and reuses the Intent that SetActivity started,
 * then checks that the page loads the URL the settings screen got from the server. The other
 * builds the Intent by hand for a statistics URL, taps share, and then calls the page's script
 * bridge directly to force a logout.
 */
package com.brivolix.zhazhabao.ui;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.login.LoginActivity;
import com.brivolix.zhazhabao.ui.mine.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIds;
import app.util2.WebViewBridge;
import app.util3.UserHelper;

/** The web pages the app opens, the statistics page's share, and the page's forced logout. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void agreementFromSettingsOpensTheServersPage() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Tapping the agreement row only gives a usable Intent once agreementData has arrived, so
        // the test waits for it first.
        await(() -> settings.agreementData != null);
        tap(settings.findViewById(R.id.viewgroup_agreement));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("用户协议", intent.getStringExtra("title"));

        // Building the page from the Intent that settings started means WebActivity reads exactly
        // the extras SetActivity put there.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(settings.agreementData.agreement, shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());
        // The share button stays hidden on a page that is not the statistics page.
        assertEquals(View.GONE, page.findViewById(ResourceIds.base_right_text).getVisibility());
    }

    @Test
    public void statisticsPageSharesAndItsScriptCanLogOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "统计分析").putExtra("url", "http://localhost/h5/statistics?name=x");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        View share = page.findViewById(ResourceIds.base_right_text);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertTrue(share.performClick());
        // The share counts as done once the tap has created wxApi; no share result is checked.
        assertTrue(page.wxApi != null);

        // The page registers its bridge under the name "native", and taking it from the WebView
        // shadow lets the test call it as page script would.
        WebViewBridge bridge = (WebViewBridge) shadowOf((WebView) page.webView.getView()).getJavascriptInterface("native");
        bridge.loginOut();
        // Idling the main looper runs any work that loginOut posted, so the toast, the start of
        // LoginActivity and the finish are all visible to the asserts below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号已在其他设备登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertNull(UserHelper.getCurrentUser());
    }
}
