/*
 * Inserts one fully filled BTPrintData row for the signed-in user, starts WorkManager through
 * WorkTestSupport and builds MainActivity. It then sends a connectivity broadcast and moves the
 * main looper on, so the activity's work uploads the order. The test passes once the row is gone
 * from the local DAO and StandInServer returns the order's site name when asked by exit order
 * number with the app's token. The Config line has Robolectric instrument the androidx.work
 * classes.
 */
package com.brivolix.zhazhabao;

import static com.brivolix.zhazhabao.AppDriver.ask;
import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.brivolix.zhazhabao.broadcastReceiver.UpDataBroadcastReceiver;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.work.WorkTestSupport;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util2.BitmapUtils;

/** When the network returns, MainActivity's workers upload an order kept offline and drop it locally. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work")
public class OfflineSweepTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can destroy the activity; null if the test stops before it is built.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void networkReturnUploadsPendingOrderAndRemovesItLocally() throws Exception {
        StandInServer.startForTests();
        // WorkTestSupport is started before MainActivity is built.
        WorkTestSupport.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_SETTINGS);
        ZZBDatabase db = ZZBDatabase.getInstance(app);
        User user = signIn("13800000001");
        BTPrintData order = new BTPrintData();
        // The nanoTime suffix keeps the exit order number unique among rows left by other tests.
        order.setExitOrderNo("OFF" + System.nanoTime());
        order.setUserId(user.tmsWLUser.id);
        // Site, plate, driver and release time are all filled so the order is complete when it
        // goes out.
        order.setcNameId("s1");
        order.setcName("滨江一号工地");
        order.setDriverNumber("浙A12345");
        order.setDriverName("张三");
        order.setReleaseTime("2024-05-01 08:00:00");
        // An 8 by 8 bitmap keeps the Base64 photo payload small.
        order.setReleasePhotos(BitmapUtils.encodeBitmapToBase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        db.getBLPrintDao().install(order);
        // The static lastEventTime is reset to 0, so a time left by an earlier test in this
        // process cannot affect how this broadcast is handled.
        UpDataBroadcastReceiver.lastEventTime = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();

        // The broadcast is sent by its action string only.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Moves the looper clock on 10 seconds so posts delayed by up to that long can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The row is gone once the upload has finished and the local copy has been deleted.
        await(() -> db.getBLPrintDao().getBTPrintDataByexitOrderNo(order.exitOrderNo) == null);
        // The server now knows the order by its number and returns the same site name that was
        // stored locally.
        assertEquals("滨江一号工地", ask(ApiAddress.GETEXITLISTBYEXITORDERNO + "?type=11&exitOrderNo=" + order.exitOrderNo
                + "&" + HttpUtils.TOKEN + "=" + HttpUtils.token()).getAsJsonObject("data").get("cName").getAsString());
    }
}
