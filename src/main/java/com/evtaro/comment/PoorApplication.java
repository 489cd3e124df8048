package com.evtaro.comment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.common.base.helper.AppManager;
import app.util3.PrefsHelper;

/**
 * Base of the application class: keeps the one instance and a main-thread handler, gives the
 * preferences helper its context, lets AppManager track the open activities, then hands over to
 * the subclass's onCreate(PoorApplication).
 */
public abstract class PoorApplication extends Application {
    private static PoorApplication instance;
    private Handler handler;

    public static PoorApplication getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        PrefsHelper.getInstance().setContext(this);
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        onCreate(this);
    }

    public abstract void onCreate(PoorApplication application);
}
