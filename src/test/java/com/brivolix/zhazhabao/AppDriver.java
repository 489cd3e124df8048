package com.brivolix.zhazhabao;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.brivolix.zhazhabao.server.StandInServer;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.util3.PrefsHelper;
import okhttp3.FormBody;
import okhttp3.Response;

/** What the tests share: waiting for the stand-in's answers on the main looper, and a signed-in user. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** A tap as a person makes it: the screens drop a tap that comes within 500 ms (wall clock) of the last one. */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's answer to a GET of path (its parameters in the query). */
    public static JsonObject ask(String path) {
        try (InputStream in = new URL(StandInServer.startForTests() + path).openStream()) {
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's answer to a form POST of path through the app's client, with the signed-in user's token. */
    public static JsonObject post(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        if (HttpUtils.token() != null) {
            form.add(HttpUtils.TOKEN, HttpUtils.token());
        }
        try (Response response = HttpUtils.getInstance().client.newCall(HttpUtils.getInstance().request(path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A nearby Bluetooth device as Robolectric's shadow gives it out (deviceClass: 0x0680 a printer). */
    public static BluetoothDevice bluetoothDevice(String address, String name, int deviceClass) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    /** Saves a photo as JPEG; text, when given, is what is written on it (a comment segment right after the start of image). */
    public static File photo(File file, String text) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data, 0, 2);
            if (text != null) {
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((bytes.length + 2) >> 8), (byte) (bytes.length + 2)});
                out.write(bytes);
            }
            out.write(data, 2, data.length - 2);
        }
        return file;
    }

    /** The code the stand-in "sent" by SMS to mobile. */
    public static String smsSentTo(String mobile) {
        return ask("/standin/sms?mobile=" + mobile).get("data").getAsString();
    }

    /** Logs a seeded user in on the stand-in and stores the user as the login screen does. */
    public static User signIn(String mobile) {
        User user = new Gson().fromJson(ask(ApiAddress.WLLOGIN + "?mobile=" + mobile + "&pwd=123456").get("data"), User.class);
        PrefsHelper.getInstance().saveObject(user);
        return user;
    }
}
