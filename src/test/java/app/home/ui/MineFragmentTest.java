/*
 * Drives MainActivity under Robolectric against StandInServer to check the profile tab,
 * MineFragment. The first test inserts one pending BTPrintData row for the signed-in user so the
 * upload dot shows. It then deletes that row and posts a Placeholder event on the default EventBus
 * so the dot goes, and taps the ETC, phone and upload rows, reading each intent Robolectric
 * records. The second test taps the avatar, waits for the picture selector's static listener,
 * hands it a generated PNG and polls the server's profile until the photo field is filled. Both
 * tests sign in before MainActivity is built, so the activity finds a stored user when it starts.
 */
package app.home.ui;

import static com.brivolix.zhazhabao.AppDriver.ask;
import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.server.StandInServer;
import com.brivolix.zhazhabao.ui.WebActivity;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.ui.mine.UpDataActivity;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.placeholder.Placeholder;
import app.util2.AppUtils;

/** The mine tab shows the profile, the ETC entry, and a dot while releases wait for upload. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Robolectric gives each test a fresh Application, and this initializer runs once per test
     * instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void profileEtcAndPendingUploadDot() throws Exception {
        // AppDriver.ask calls startForTests on every request and uses its result as the base URL,
        // so repeated calls are part of normal use.
        StandInServer.startForTests();
        // Granted before MainActivity is built, so the grants are in place for anything the
        // activity checks while it is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_SETTINGS);
        // The static instance outlives a single test, so it is cleared before getInstance is asked
        // for this test's database.
        ZZBDatabase.instance = null;
        ZZBDatabase db = ZZBDatabase.getInstance(app);
        // signIn stores the user through PrefsHelper; it must come before the order, which needs
        // the user's id, and before the activity starts.
        User user = signIn("13800000001");
        BTPrintData order = new BTPrintData();
        // The nanoTime suffix keeps this exit order number apart from rows made by other tests in
        // the same process.
        order.setExitOrderNo("OFF" + System.nanoTime());
        // The cleanup below selects rows by this user id, so the order must carry it to be removed
        // there.
        order.setUserId(user.tmsWLUser.id);
        db.getBLPrintDao().install(order);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // tap sleeps 510 ms before clicking because the screens drop a tap that comes within 500
        // ms of the last one.
        tap(controller.get().findViewById(R.id.viewgroup_my));
        MineFragment mine = controller.get().myFragment;
        // await idles the main looper and sleeps 10 ms per round, for up to 1000 rounds, before it
        // fails with "timed out".
        await(mine::isVisible);

        // The profile values are the ones StandInServer seeds for this mobile and returns at
        // sign-in.
        assertEquals("王工", text(mine, R.id.tv_trueName));
        assertEquals("城东渣土运输有限公司", text(mine, R.id.tv_companyName));
        assertEquals("13800000001", text(mine, R.id.tv_mobile));
        assertEquals("工地管理员", text(mine, R.id.tv_registerTypeName));
        // Views are looked up through the fragment's viewHelper rather than the activity, and the
        // reference is kept for the wait below.
        View dot = mine.viewHelper.findView(R.id.view_updata_point);
        // The single order inserted above is enough to make the dot visible.
        assertEquals(View.VISIBLE, dot.getVisibility());

        // the upload sweep removes the order and says so: the dot goes
        db.getBLPrintDao().delete(db.getBLPrintDao().getAllBLPrintList(user.tmsWLUser.id));
        // Posting a Placeholder on the default EventBus is the signal that makes the fragment look
        // at the table again; deleting the row by itself is not what the test waits on.
        EventBus.getDefault().post(new Placeholder());
        // The lambda reads the same view captured above, so it sees the change as soon as the
        // fragment hides it.
        await(() -> dot.getVisibility() == View.GONE);

        // The ETC row only shows once its data has come back from the server, hence the wait
        // before tapping it.
        await(() -> mine.viewHelper.findView(R.id.viewgroup_etc).getVisibility() == View.VISIBLE);
        tap(mine.viewHelper.findView(R.id.viewgroup_etc));
        // getNextStartedActivity takes intents off a queue in order, so each check below consumes
        // the one intent its own tap started.
        Intent etc = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), etc.getComponent().getClassName());
        // The url extra must equal the etcUrl the fragment itself loaded into etcData.
        assertEquals(mine.etcData.etcUrl, etc.getStringExtra("url"));
        tap(mine.viewHelper.findView(R.id.tv_mobile_phone));
        // The phone row starts an intent whose data is "tel:" followed by AppUtils.servicePhone.
        assertEquals("tel:" + AppUtils.servicePhone, shadowOf(app).getNextStartedActivity().getDataString());
        tap(mine.viewHelper.findView(R.id.viewgroup_updata));
        assertEquals(UpDataActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Takes the activity through its remaining lifecycle at the end of the test.
        controller.destroy();
    }

    @Test
    public void avatarPickedIsUploadedAndSetOnServer() throws Exception {
        StandInServer.startForTests();
        // Storage and camera are added to the location grants because the avatar tap opens the
        // picture selector.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Cleared here too; MainActivity is the first to call getInstance in this test.
        ZZBDatabase.instance = null;
        User user = signIn("13800000004");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get().findViewById(R.id.viewgroup_my));
        MineFragment mine = controller.get().myFragment;
        await(mine::isVisible);

        tap(mine.viewHelper.findView(R.id.viewgroup_userPhoto));
        // PictureSelectionConfig.listener is a static field; once it is non-null, the tap has
        // opened the selector and left a callback to report the pick to.
        await(() -> PictureSelectionConfig.listener != null);
        File picture = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 40 ARGB bitmap written as PNG at quality 100; only a readable image file is
            // needed, not its content.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // The test sets only this path on the media, so the fragment's upload has to find the file
        // through it.
        media.setAndroidQToPath(picture.getPath());
        // Calling the callback directly stands for the person choosing the one picture.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // The profile is asked for with the token from sign-in as a query parameter.
        String photo = ApiAddress.PERSONINFO + "?zzbAppToken=" + user.zzbAppToken;
        // Each await round makes a fresh HTTP GET; an empty userPhoto means the upload has not
        // reached the server yet.
        await(() -> !ask(photo).getAsJsonObject("data").getAsJsonObject("tmsWLUser").get("userPhoto").getAsString().isEmpty());
        controller.destroy();
    }

    private static String text(MineFragment mine, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) mine.viewHelper.findView(id)).getText().toString();
    }
}
