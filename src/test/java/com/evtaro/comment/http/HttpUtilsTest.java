package com.evtaro.comment.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.permitthrough.ConfigureData;
import com.evtaro.comment.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import app.util3.PrefsHelper;
import app.util3.UserHelper;

/** The network layer against the backend stand-in, with callbacks written as the screens write them. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Message passed to the last onFailure(String); stays null when none came.
     */
    private String failure;
    /**
     * Set by whichever callback ends a call; awaitResult polls it.
     */
    private boolean done;

    @Before
    public void startStandIn() throws Exception {
        StandInServer.startForTests();
    }

    /**
     * Up to 1000 rounds of idling the main looper, so posted callbacks can run, and sleeping 10
     * ms, which gives about 10 seconds before failing with "no answer".
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 1000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done);
    }

    private Map<String, String> login(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("pwd", password);
        return params;
    }

    @Test
    public void serverRefusalGivesItsMessageAndCode() throws Exception {
        // Starts at -100, so the later check for 0 shows onFailure(int) really ran with the
        // server's code.
        int[] code = {-100};
        HttpUtils.getInstance().post(ApiAddress.WLLOGIN, login("wrong"), new HttpLiveData<User>(app) {
            @Override
            public void onSucceed(BaseBean<User> bean) {
                done = true;
            }

            @Override
            public void onFailure(int serverCode) {
                code[0] = serverCode;
            }

            @Override
            public void onFailure(String msg) {
                failure = msg;
                // Only this callback ends the wait, so the check on code holds only if the code
                // callback ran before this one.
                done = true;
            }
        });
        awaitResult();
        assertEquals("密码错误", failure);
        assertEquals(0, code[0]);
    }

    @Test
    public void endedSessionDropsTheUserAndOpensLogin() throws Exception {
        // The saved configuration must still be there after the session ends, while the stale user
        // must be gone.
        PrefsHelper.getInstance().saveObject(new ConfigureData());
        User stale = new User();
        stale.zzbAppToken = "ended";
        PrefsHelper.getInstance().saveObject(stale);
        HttpUtils.getInstance().post(ApiAddress.PERSONINFO, null, new HttpLiveData<User>(app) {
            @Override
            public void onSucceed(BaseBean<User> bean) {
                done = true;
            }

            @Override
            public void onFailure(String msg) {
                failure = msg;
                done = true;
            }
        });
        awaitResult();
        assertNotNull(failure);
        assertNull(UserHelper.getCurrentUser());
        assertNotNull(PrefsHelper.getInstance().loadObject(ConfigureData.class));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(HttpUtils.LOGIN_ACTIVITY, login.getComponent().getClassName());
        // The login screen must be started with SESSION_TIMEOUT set to -1; the default of 0 keeps
        // a missing extra from passing.
        assertEquals(-1, login.getIntExtra(HttpUtils.SESSION_TIMEOUT, 0));
    }

    @Test
    public void unreachableServerGivesTheTextTheReleaseFormTakesForOffline() throws Exception {
        String server = System.getProperty(ApiAddress.SERVER_PROPERTY);
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the server property points at a connection that will be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ApiAddress.SERVER_PROPERTY, "http://localhost:" + closedPort);
        try {
            HttpUtils.getInstance().post(ApiAddress.ADDANDUPDATEEXITLISTV2, new HashMap<String, String>(), new HttpLiveData<BaseBean>(app, false) {
                @Override
                public void onSucceed(BaseBean bean) {
                    done = true;
                }

                @Override
                public void onFailure(String message) {
                    failure = message;
                    done = true;
                }
            }, true);
            awaitResult();
        } finally {
            System.setProperty(ApiAddress.SERVER_PROPERTY, server);
        }
        // The failure text must carry the Java exception and not the generic server-data message,
        // the text the release form uses to decide to work offline.
        assertTrue(failure, failure.contains("java"));
        assertFalse(failure.contains("服务器返回数据异常"));
    }
}
