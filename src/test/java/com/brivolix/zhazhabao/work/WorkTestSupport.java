package com.brivolix.zhazhabao.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.brivolix.zhazhabao.room.ZZBDatabase;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * WorkManager and the Room database for one Robolectric test: each test has a new application, so
 * both are opened anew (the statics of the last test point at a closed database). Work runs on the
 * test's thread once the main looper is idled. Work with an initial delay also needs
 * {@code @Config(instrumentedPackages = "androidx.work")} on the test class, so that
 * {@code shadowOf(getMainLooper()).idleFor(...)} moves WorkManager's clock.
 */
public final class WorkTestSupport {
    private WorkTestSupport() {
    }

    public static void start(Application app) {
        // WorkManager runs work only in the app's default process, which a device names after the
        // package when the manifest names none (Robolectric leaves it null).
        app.getApplicationInfo().processName = app.getPackageName();
        // NetworkType.CONNECTED asks for a validated network.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        Configuration configuration = new Configuration.Builder().setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        ZZBDatabase.instance = null;
    }
}
