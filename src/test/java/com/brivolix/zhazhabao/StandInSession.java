package com.brivolix.zhazhabao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brivolix.zhazhabao.server.StandInServer;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import app.util3.PrefsHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A seeded user logged in on the stand-in server, and a screen driven as a person would. */
public final class StandInSession {
    private StandInSession() {
    }

    /** Logs in on the stand-in and stores the user as the login screen does. */
    public static User login(String mobile, String password) throws Exception {
        String url = StandInServer.startForTests() + ApiAddress.WLLOGIN;
        String body = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("mobile", mobile).add("pwd", password).build()).build())
                .execute().body().string();
        User user = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), User.class);
        PrefsHelper.getInstance().saveObject(user);
        return user;
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A tap; the screens' click helper drops taps that follow another within 500 ms. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
