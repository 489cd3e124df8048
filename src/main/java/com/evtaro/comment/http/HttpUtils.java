package com.evtaro.comment.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evtaro.comment.User;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util3.PrefsHelper;
import app.util3.UserHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's client of the backend (ApiAddress): form POSTs carrying the session token
 * zzbAppToken of the stored user, GETs of whole URLs, multipart uploads. Answers go to an
 * HttpLiveData on the main thread.
 */
public class HttpUtils {
    /** Server code for a missing, expired or replaced session. */
    public static final int SESSION_TIMEOUT_CODE = 401;
    /** Int extra of LoginActivity: -1 when it is shown because the session ended. */
    public static final String SESSION_TIMEOUT = "SESSION_TIMEOUT";
    public static final String TOKEN = "zzbAppToken";
    public static final String LOGIN_ACTIVITY = "com.brivolix.zhazhabao.ui.login.LoginActivity";

    private static HttpUtils instance;

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /** Gives up at once when the server can't be reached, for callers that then keep the data locally. */
    public final OkHttpClient quickClient = client.newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public <T> void post(String url, Map<String, ?> params, HttpLiveData<T> callBack) {
        post(url, params, callBack, false);
    }

    /**
     * Values are sent as String.valueOf(value) (a JSONObject as its JSON text), null values left out.
     * failFast: no retry and a short connect timeout, so that an offline fallback starts soon.
     */
    public <T> void post(String url, Map<String, ?> params, HttpLiveData<T> callBack, boolean failFast) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        String token = token();
        if (token != null && (params == null || !params.containsKey(TOKEN))) {
            form.add(TOKEN, token);
        }
        send(request(url).post(form.build()), failFast ? quickClient : client, callBack);
    }

    public <T> void get(String url, HttpLiveData<T> callBack) {
        send(request(url).get(), client, callBack);
    }

    /** body already holds the file and its fields (token included). */
    public <T> void upFile(String url, File file, MultipartBody body, HttpLiveData<T> callBack) {
        send(request(url).post(body), client, callBack);
    }

    public Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url.startsWith("http") ? url : ApiAddress.checkUrl() + url);
        String token = token();
        if (token != null) {
            builder.header(TOKEN, token);
        }
        return builder;
    }

    public static String token() {
        User user = UserHelper.getCurrentUser();
        return user == null ? null : user.zzbAppToken;
    }

    private <T> void send(Request.Builder request, OkHttpClient httpClient, HttpLiveData<T> callBack) {
        onMain(callBack::start);
        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callBack.fail(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onMain(() -> callBack.fail(e.toString()));
                    return;
                }
                onMain(() -> callBack.deliver(body));
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** The session ended: the stored user is dropped and the login screen opened (once). */
    static void toLogin(Context context) {
        if (UserHelper.getCurrentUser() == null) {
            return;
        }
        PrefsHelper.getInstance().clearPrefs(User.class);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), LOGIN_ACTIVITY));
        intent.putExtra(SESSION_TIMEOUT, -1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
