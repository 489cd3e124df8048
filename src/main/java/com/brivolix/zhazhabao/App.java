package com.brivolix.zhazhabao;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtaro.comment.PoorApplication;

import androidx.multidex.MultiDex;

@Keep
public class App extends PoorApplication {

    /**
     * super runs first so the base context is attached before anything else uses it.
     */
    @Override public void attachBaseContext(@NonNull Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override public void onCreate(PoorApplication application) {
        MultiDex.install(this);
    }
}
