package com.evtaro.comment.http;

/**
 * One server answer {code, msg, data}: code 1 is success, beanData is data parsed into the type
 * the callback asks for (null when data is absent or has another shape), jsonObjectData is the
 * raw JSON text of data (a string value as the string itself).
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T beanData;
    private String jsonObjectData;

    public BaseBean(int code, String msg, T beanData, String jsonObjectData) {
        this.code = code;
        this.msg = msg;
        this.beanData = beanData;
        this.jsonObjectData = jsonObjectData;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getBeanData() {
        return beanData;
    }

    public String getJsonObjectData() {
        return jsonObjectData;
    }
}
