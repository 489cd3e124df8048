/*
 * Sets up the application class, kept by @Keep, which installs MultiDex and gives WorkManager a
 * default configuration.
 */
package com.brivolix.zhazhabao;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtaro.comment.PoorApplication;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;

@Keep
public class App extends PoorApplication implements Configuration.Provider {

    @Override public void attachBaseContext(@NonNull Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, right after the base context is attached, so classes from
        // secondary dex files can be loaded afterwards.
        MultiDex.install(this);
    }

    @Override public void onCreate(PoorApplication application) {
        MultiDex.install(this);
    }

    /** WorkManager starts from this on its first use (no library manifest registers its initializer). */
    @NonNull @Override public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
