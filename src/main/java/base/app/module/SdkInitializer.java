package base.app.module;

import android.app.Application;

import com.baidu.mobstat.StatService;

/**
 * Starts what may only run once the user has accepted the agreement and privacy policy
 * (LauncherActivity): the statistics SDK gets the consent and starts.
 */
public class SdkInitializer {

    public static final SdkInitializer sdk = new SdkInitializer();

    public void start(Application application) {
        StatService.setAuthorizedState(application, true);
        StatService.start(application);
    }
}
