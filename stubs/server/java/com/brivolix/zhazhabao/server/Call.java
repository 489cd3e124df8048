// Part of the stand-in for the app's company backend (can't be had): one request as its handlers see it.
package com.brivolix.zhazhabao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/** One request as the handlers see it: its fields (query, form or multipart), files, caller. */
final class Call {
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    /** http://host:port of this server as the client reached it; links in answers start with it. */
    final String base;
    final Store store;
    JsonObject user;
    String msg = "操作成功";

    Call(String base, Store store) {
        this.base = base;
        this.store = store;
    }

    /** A field's value; null when absent, empty or the text "null". */
    String p(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() || "null".equals(value) ? null : value;
    }

    String p(String name, String fallback) {
        String value = p(name);
        return value == null ? fallback : value;
    }

    int i(String name, int fallback) {
        String value = p(name);
        return value == null ? fallback : Integer.parseInt(value.trim());
    }

    String need(String name, String missing) {
        String value = p(name);
        if (value == null) {
            throw new ApiError(missing);
        }
        return value;
    }

    /** A field holding JSON text (zzbExitListJson, ...); an empty object when absent. */
    JsonObject json(String name) {
        String value = p(name);
        if (value == null) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(value);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    String userId() {
        return Store.s(user, "id");
    }

    String cId() {
        return Store.s(user, "cId");
    }

    /** A non-success answer: code (0 unless given), msg, and optionally data. */
    static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(String msg) {
            this(0, msg, null);
        }

        ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }
}
