package com.brivolix.zhazhabao;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtaro.comment.PoorApplication;

import d.t.a;

@Keep
public class App extends PoorApplication {

    /**
     * super runs first so the base context is attached before anything else uses it.
     */
    @Override public void attachBaseContext(@NonNull Context base) {
        super.attachBaseContext(base);
        a.l(this);
    }

    @Override public void onCreate(PoorApplication application) {
        a.l(this);
    }
}
