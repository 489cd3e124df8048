package com.brivolix.zhazhabao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evtaro.comment.PoorApplication;
import com.evtaro.comment.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.PrefsHelper;
import app.util3.UserHelper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsAndPrefsHelperWorksThroughItsContext() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, PoorApplication.getInstance());
        assertSame(app, PrefsHelper.getInstance().context);

        PrefsHelper.getInstance().saveString("13800000000", "phone");
        assertEquals("13800000000", PrefsHelper.getInstance().loadString("phone"));
        assertEquals("", PrefsHelper.getInstance().loadString("password"));
    }

    @Test
    public void storedUserIsReadBackAndClearedByLogout() {
        assertNull(UserHelper.getCurrentUser());
        User user = new User();
        user.zzbAppToken = "token-1";
        user.tmsWLUser = user.new TmsWLUser();
        user.tmsWLUser.mobile = "13800000000";
        PrefsHelper.getInstance().saveObject(user);

        User stored = UserHelper.getCurrentUser();
        assertEquals("token-1", stored.zzbAppToken);
        assertEquals("13800000000", stored.tmsWLUser.mobile);

        PrefsHelper.getInstance().clearPrefs(User.class);
        assertNull(UserHelper.getCurrentUser());
    }
}
