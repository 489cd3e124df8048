// Part of the stand-in for the app's company backend (can't be had): its in-memory tables, seeded from stubs/server/data.json.
package com.brivolix.zhazhabao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The stand-in's state, in memory: the tables of data.json (each a list of JSON records, changed
 * by the calls), sessions, SMS codes sent, uploaded files. "${today}" / "${today-N}" in the data
 * file become dates relative to the start.
 */
final class Store {
    final JsonObject data;
    final String today = day(0);                            // the day of the start; "${today}" in the data
    final Map<String, String> sessions = new HashMap<>();   // token -> user id
    final Map<String, String> smsCodes = new HashMap<>();   // mobile -> last code sent
    final Map<String, byte[]> files = new HashMap<>();      // stored name -> bytes
    final Map<String, String> fileNames = new HashMap<>();  // stored name -> name given at upload
    private final AtomicLong ids = new AtomicLong(1000);

    Store(Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        for (int days = 30; days >= 0; days--) {
            text = text.replace("${today-" + days + "}", day(-days));
        }
        data = JsonParser.parseString(text.replace("${today}", today)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
            fileNames.put(file.getKey(), file.getKey());
        }
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    String newToken(String userId) {
        sessions.values().remove(userId);   // one session per user: a new login ends the old one
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = rows(table, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    void delete(String table, JsonObject row) {
        table(table).remove(row);
    }

    JsonObject user(String id) {
        return first("users", u -> id.equals(s(u, "id")));
    }

    /** Text of a field; null when absent or JSON null. */
    static String s(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Stores uploaded bytes; the name under which /files/ serves them. */
    String storeFile(String name, byte[] bytes) {
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = newId() + "-" + safe;
        files.put(stored, bytes);
        fileNames.put(stored, name);
        return stored;
    }
}
