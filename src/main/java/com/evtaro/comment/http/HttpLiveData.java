package com.evtaro.comment.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request, written as an anonymous subclass; its type argument T is the type
 * data is parsed into. Results arrive on the main thread: onSucceed for code 1, else
 * onFailure(BaseBean) (by default onFailure(code) then onFailure(msg)); a transport error or an
 * unreadable answer gives onFailure(text) only; complete() follows every result.
 * The value of this LiveData is the loading title while the request runs (null when done).
 */
public abstract class HttpLiveData<T> extends MutableLiveData<String> implements Observer<String> {
    // all private: what a subclass inherits would hide the screen's own fields of the same name
    private static final String LOADING_TITLE = "加载中...";
    private static final String BAD_ANSWER = "服务器返回数据异常";

    private final Context context;
    private final boolean showLoading;
    private ProgressDialog loadingDialog;

    public HttpLiveData(Context context) {
        this(context, true);
    }

    public HttpLiveData(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onSucceed(BaseBean<T> bean);

    public abstract void onFailure(String msg);

    public void onFailure(int code) {
    }

    /** A non-success answer; its data may still be read with getJsonObjectData(). */
    public void onFailure(BaseBean bean) {
        onFailure(bean.getCode());
        onFailure(bean.getMsg());
    }

    public void complete() {
    }

    @Override
    public void onChanged(String loadingTitle) {
        if (loadingTitle != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = ProgressDialog.show(context, null, loadingTitle);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Main thread, before the request is sent. */
    void start() {
        if (context instanceof LifecycleOwner) {
            observe((LifecycleOwner) context, this);
        } else {
            observeForever(this);
        }
        if (showLoading) {
            setValue(LOADING_TITLE);
        }
    }

    /** Main thread: the body of an answer. */
    void deliver(String body) {
        BaseBean<T> bean;
        try {
            bean = parse(body);
        } catch (RuntimeException e) {
            fail(BAD_ANSWER);
            return;
        }
        stopLoading();
        if (bean.getCode() == 1) {
            onSucceed(bean);
        } else {
            if (bean.getCode() == HttpUtils.SESSION_TIMEOUT_CODE) {
                HttpUtils.toLogin(context);
            }
            onFailure(bean);
        }
        complete();
    }

    /** Main thread: the request got no readable answer. */
    void fail(String text) {
        stopLoading();
        onFailure(text);
        complete();
    }

    private void stopLoading() {
        setValue(null);
        removeObserver(this);
        // a stopped screen's observer missed the null; a destroyed one's dialog window is gone
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            onChanged(null);
        }
    }

    @SuppressWarnings("unchecked")
    private BaseBean<T> parse(String body) {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        JsonElement data = answer.get("data");
        String raw = null;
        T beanData = null;
        if (data != null && !data.isJsonNull()) {
            raw = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            Type type = dataType();
            try {
                if (type == String.class) {
                    beanData = (T) raw;
                } else if (type == BaseBean.class || type == Object.class) {
                    // callers of these read the raw text; beanData only tells that data came
                    beanData = (T) new Gson().fromJson(data, Object.class);
                } else {
                    beanData = new Gson().fromJson(data, type);
                }
            } catch (RuntimeException e) {
                beanData = null;
            }
        }
        JsonElement msg = answer.get("msg");
        return new BaseBean<>(answer.get("code").getAsInt(),
                msg == null || msg.isJsonNull() ? "" : msg.getAsString(), beanData, raw);
    }

    /** T of the class that extends HttpLiveData (Object when it is left open). */
    private Type dataType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != HttpLiveData.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return Object.class;
    }
}
