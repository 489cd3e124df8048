package app.common.base.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void logoutClosesEveryOpenScreen() {
        ActivityController<AppCompatActivity> main = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<AppCompatActivity> settings = Robolectric.buildActivity(AppCompatActivity.class).setup();
        assertTrue(AppManager.getInstance().activities.contains(settings.get()));

        AppManager.getInstance().clearSession();

        assertTrue(main.get().isFinishing());
        assertTrue(settings.get().isFinishing());
        settings.destroy();
        assertFalse(AppManager.getInstance().activities.contains(settings.get()));
    }
}
