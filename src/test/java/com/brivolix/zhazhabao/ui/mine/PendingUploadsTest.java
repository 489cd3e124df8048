/*
 * Checks that releases stored offline as BTPrintData rows reach the server, either through the
 * UpImageWorker then ExitOrderImageUpWorker chain or by the upload button on UpDataDeliteActivity,
 * and that a refused upload keeps the row. setUp starts StandInServer and WorkTestSupport before
 * opening the database and signing in, so pendingOrder can use the user's id. pendingOrder inserts
 * an order with a unique number and a base64 photo, and serverOrder reads the server's copy back.
 * Other tests cover the pending list following CallbackRegistry notifications and the receiver's
 * two-second limit on sweeps.
 */
package com.brivolix.zhazhabao.ui.mine;

import static com.brivolix.zhazhabao.AppDriver.post;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.broadcastReceiver.UpDataBroadcastReceiver;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ExitOrderImage;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.work.ExitOrderImageUpWorker;
import com.brivolix.zhazhabao.work.UpImageWorker;
import com.brivolix.zhazhabao.work.WorkTestSupport;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.holder.EmptyHolder;
import app.registry.CallbackRegistry;
import app.util2.BitmapUtils;

/** Releases kept offline (btprintdata) reach the stand-in server through the workers or by hand. */
@RunWith(RobolectricTestRunner.class)
public class PendingUploadsTest {
    private Application app;
    private ZZBDatabase db;
    private User user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.startForTests();
        // WorkTestSupport is started before any WorkManager call the tests make.
        WorkTestSupport.start(app);
        db = ZZBDatabase.getInstance(app);
        // The returned user is kept for its id, which ties orders and slip images to the signed-in
        // account.
        user = signIn("13800000001");
    }

    @Test
    public void workersUploadPendingOrderAndItsSlipImage() throws Exception {
        BTPrintData order = pendingOrder("s1");
        // A slip image under the same order number and user id gives the second worker something
        // to send.
        db.getExitOrderImage().install(new ExitOrderImage(order.exitOrderNo, image(), user.tmsWLUser.id));
        OneTimeWorkRequest upload = new OneTimeWorkRequest.Builder(UpImageWorker.class)
                .setInputData(new Data.Builder().putString("exitOrder", order.exitOrderNo).build()).build();
        OneTimeWorkRequest slip = new OneTimeWorkRequest.Builder(ExitOrderImageUpWorker.class).build();
        WorkManager workManager = WorkManager.getInstance(app);
        // In this chain the slip worker runs only after the upload worker succeeds.
        workManager.beginWith(upload).then(slip).enqueue();

        // Only the slip worker is awaited; because of the chain, the upload worker has finished
        // once it has.
        WorkInfo slipInfo = finished(workManager, slip);
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(upload.getId()).get().getState());
        assertEquals(WorkInfo.State.SUCCEEDED, slipInfo.getState());
        assertEquals(order.exitOrderNo, slipInfo.getOutputData().getString("exitOrder"));
        JsonObject stored = serverOrder(order.exitOrderNo);
        // Both photo fields now hold values starting with http rather than base64, showing the
        // images were uploaded.
        assertTrue(stored.get("releasePhotos").getAsString().startsWith("http"));
        assertTrue(stored.get("printImage").getAsString().startsWith("http"));
    }

    @Test
    public void manualUploadSendsOrderAndRemovesItLocally() throws Exception {
        BTPrintData order = pendingOrder("s1");
        UpDataDeliteActivity activity = openDetail(order);

        activity.findViewById(R.id.tvUpdata).performClick();
        // Polls up to 500 times at 10 ms, about five seconds, for the local row to disappear,
        // since the upload completes off the test thread.
        for (int i = 0; i < 500 && db.getBLPrintDao().getBTPrintDataByexitOrderNo(order.exitOrderNo) != null; i++) {
            Thread.sleep(10);
        }
        // The toast comes from main-looper work, so the looper is idled until one appears.
        idleUntilToast();

        assertNull(db.getBLPrintDao().getBTPrintDataByexitOrderNo(order.exitOrderNo));
        // A successful upload sets result code 1; the refusal test expects 0.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("上传成功" + order.exitOrderNo, ShadowToast.getTextOfLatestToast());
        assertEquals("滨江一号工地", serverOrder(order.exitOrderNo).get("cName").getAsString());
    }

    @Test
    public void uploadRefusedByServerKeepsOrder() throws Exception {
        // s3 is a site of another company: the server refuses the order.
        BTPrintData order = pendingOrder("s3");
        UpDataDeliteActivity activity = openDetail(order);

        // A refused upload must show the failure toast, keep the local row and set no result.
        activity.findViewById(R.id.tvUpdata).performClick();
        idleUntilToast();

        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(db.getBLPrintDao().getBTPrintDataByexitOrderNo(order.exitOrderNo));
        // 0 is the default result code, so no result was set.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void listShowsPendingOrdersAndFollowsNotifications() {
        BTPrintData first = pendingOrder("s1");
        pendingOrder("s2");
        ActivityController<UpDataActivity> controller = Robolectric.buildActivity(UpDataActivity.class).setup();
        UpDataActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_updata);
        assertEquals(2, list.getAdapter().getItemCount());
        // The pending-count label is visible while orders wait.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_updata_number).getVisibility());

        db.getBLPrintDao().delete(first);
        // The list refreshes through the CallbackRegistry notification, applied once the main
        // looper idles; deleting the row alone is not what the test relies on.
        CallbackRegistry.getInstance().notifyListeners();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // Measuring and laying out by hand gives the RecyclerView attached children, so
        // getChildAt(0) returns a row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpDataDeliteActivity.class.getName(), next.getComponent().getClassName());

        controller.destroy();
        // Destroying the activity removes it from the static listener set.
        assertFalse(CallbackRegistry.listeners.contains(activity));
    }

    @Test
    public void networkBroadcastsWithinTwoSecondsStartOneSweep() throws InterruptedException {
        SweepCounter subscriber = new SweepCounter();
        EventBus.getDefault().register(subscriber);
        // Resetting the static time puts the first broadcast outside any earlier window, so it
        // starts a sweep.
        UpDataBroadcastReceiver.lastEventTime = 0;
        UpDataBroadcastReceiver receiver = new UpDataBroadcastReceiver();
        receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Thread.sleep(5);
        // Sent 5 ms after the first and with a different action, this one falls inside two seconds
        // and adds no sweep, leaving the count at 1.
        receiver.onReceive(app, new Intent(UpDataBroadcastReceiver.networkAvailableAction));
        assertEquals(1, subscriber.sweeps);

        // The last sweep began two seconds ago.
        UpDataBroadcastReceiver.lastEventTime = System.currentTimeMillis() - 2000;
        // With at least 2000 ms elapsed since lastEventTime, this third broadcast starts the
        // second sweep.
        receiver.onReceive(app, new Intent("android.net.wifi.STATE_CHANGE"));
        EventBus.getDefault().unregister(subscriber);
        assertEquals(2, subscriber.sweeps);
    }

    public static class SweepCounter {
        int sweeps;

        @Subscribe
        public void onSweep(EmptyHolder event) {
            sweeps++;
        }
    }

    /** An order released offline by the logged-in user, with one release photo still as base64. */
    private BTPrintData pendingOrder(String siteId) {
        BTPrintData order = new BTPrintData();
        // System.nanoTime makes each order number distinct, so the two orders in one test and
        // orders from other tests never share a key.
        order.setExitOrderNo("OFF" + System.nanoTime());
        order.setUserId(user.tmsWLUser.id);
        order.setcNameId(siteId);
        order.setcName("滨江一号工地");
        order.setDriverNumber("浙A12345");
        order.setDriverName("张三");
        order.setReleaseTime("2024-05-01 08:00:00");
        order.setReleasePhotos(image());
        db.getBLPrintDao().install(order);
        return order;
    }

    /**
     * A blank 8 by 8 ARGB_8888 bitmap encoded as base64, the form a photo takes while its order is
     * pending.
     */
    private static String image() {
        return BitmapUtils.encodeBitmapToBase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    private UpDataDeliteActivity openDetail(BTPrintData order) {
        Intent intent = new Intent(app, UpDataDeliteActivity.class).putExtra("exitOrder", order.exitOrderNo);
        return Robolectric.buildActivity(UpDataDeliteActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each pass, until any toast
     * appears, then idles once more so its follow-up work runs.
     */
    private static void idleUntilToast() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Re-reads the WorkInfo on each pass because each one is a snapshot. After 500 idles it
     * returns the last state, and the caller's asserts decide the outcome.
     */
    private static WorkInfo finished(WorkManager workManager, OneTimeWorkRequest request) throws Exception {
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        for (int i = 0; i < 500 && !info.getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        return info;
    }

    private static JsonObject serverOrder(String exitOrderNo) throws Exception {
        // Asks by exit order number with type 11 and returns the "data" object of the server's
        // stored order.
        return post(ApiAddress.GETEXITLISTBYEXITORDERNO, "type", "11", "exitOrderNo", exitOrderNo).getAsJsonObject("data");
    }

}
