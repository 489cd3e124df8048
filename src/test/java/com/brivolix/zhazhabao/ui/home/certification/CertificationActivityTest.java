/*
 * Tests the driver and vehicle certification screens, each opened twice: once to submit from
 * photos, and again to see the saved record come back marked as certified. pick runs the whole
 * photo path. It taps a slot, chooses the album in the sheet, checks that the picture library's
 * screen was started, writes a photo carrying text through AppDriver.photo, and hands it to the
 * library's static result listener. It then waits for the upload's progress dialog to close. text
 * and rowText read the shown strings that the waits and asserts compare.
 */
package com.brivolix.zhazhabao.ui.home.certification;

import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.photo;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static com.brivolix.zhazhabao.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.dialog.cartype.CarTypeDialog;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** A driver and a vehicle certified from photos of their papers, read by the server's OCR. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Before
    public void logIn() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void aDriverCertifiedFromHisPapersIsReadBack() throws Exception {
        DriverCertificationActivity screen = Robolectric.buildActivity(DriverCertificationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_siji)).setText("13900000022");
        pick(screen, R.id.img_shenfenzheng1, "idcard_front.jpg", "姓名 刘洋\n性别 男\n民族 汉\n出生 1990-01-01\n住址 浙江省杭州市西湖区文三路1号\n公民身份号码 330106199001011234");
        // The front of the ID card fills in both the ID number and the name from the text on the
        // photo.
        await(() -> "330106199001011234".equals(text(screen, R.id.edt_shenfenzheng)) && "刘洋".equals(text(screen, R.id.edt_xingming)));
        pick(screen, R.id.img_shenfenzheng2, "idcard_back.jpg", "签发机关 杭州市公安局西湖分局\n有效期限 2020.01.01-2040.01.01");
        await(() -> screen.idCardBack != null);
        pick(screen, R.id.img_shenfenzheng3, "driving_license.jpg", "证号 330106199001011234\n姓名 刘洋\n初次领证日期 20120501\n准驾车型 A2\n有效期限 20320501");
        await(() -> screen.drivingLicense != null);

        tap(screen.findViewById(R.id.tv_designate));
        await(screen::isFinishing);
        // After a successful submit the screen finishes with result code 1.
        assertEquals(1, shadowOf(screen).getResultCode());

        DriverCertificationActivity again = Robolectric.buildActivity(DriverCertificationActivity.class).setup().get();
        // The second screen is only typed into after its loading dialog has closed.
        await(() -> !again.lodingDialog.isShowing());
        ((EditText) again.findViewById(R.id.edt_siji)).setText("13900000022");
        // Entering the same phone number brings back the saved driver: the name is filled in, the
        // status icon shows and the name field is disabled.
        await(() -> "刘洋".equals(text(again, R.id.edt_xingming)));
        assertEquals("330106199001011234", text(again, R.id.edt_shenfenzheng));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_driver_status).getVisibility());
        assertFalse(again.findViewById(R.id.edt_xingming).isEnabled());
    }

    @Test
    public void aVehicleIsCertifiedWithTheChosenTruckTypeOnceTheRequiredCabPhotoIsThere() throws Exception {
        // The same Intent, carrying the plate as zybCarCertId, is reused for the second screen so
        // that both screens open the same vehicle.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), VehicleCertificationActivity.class).putExtra("zybCarCertId", "浙A88888");
        VehicleCertificationActivity screen = Robolectric.buildActivity(VehicleCertificationActivity.class, details).setup().get();
        // tv_xing_ct turning visible is taken as the sign that the screen has finished loading.
        await(() -> screen.findViewById(R.id.tv_xing_ct).getVisibility() == View.VISIBLE);
        pick(screen, R.id.img_xingshizheng1, "vehicle_license_front.jpg", "号牌号码 浙A88888\n车辆类型 重型自卸货车\n所有人 城东渣土运输有限公司");
        await(() -> "城东渣土运输有限公司".equals(text(screen, R.id.edt_owner)));
        pick(screen, R.id.img_xingshizheng2, "vehicle_license_back.jpg", "号牌号码 浙A88888\n核定载质量 25000kg\n车辆吨位 25\n备注 2030-06-30");
        await(() -> "25".equals(text(screen, R.id.edt_zaizhong)));

        tap(screen.findViewById(R.id.edt_chechang));
        // The truck-type picker is a dialog fragment, so it is found among the fragment manager's
        // fragments; picker stays null, and the next line throws, if the tap opened none.
        CarTypeDialog picker = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarTypeDialog) {
                picker = (CarTypeDialog) fragment;
            }
        }
        RecyclerView options = picker.rv;
        // The picker starts with two options; the test waits until the second one is bound before
        // tapping it.
        await(() -> options.getAdapter().getItemCount() == 2 && options.findViewHolderForAdapterPosition(1) != null);
        tap(options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text));
        // Tapping the second option replaces the list in place with two sizes, so the test waits
        // for both the count and the first row's text, 6.8.
        await(() -> options.getAdapter().getItemCount() == 2 && "6.8".equals(rowText(options, 0)));
        tap(options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text));
        // After picking, the field joins type and size with a space.
        assertEquals("中型自卸货车 6.8", text(screen, R.id.edt_chechang));

        tap(screen.findViewById(R.id.tv_commit));
        // Submitting without a cab photo shows a toast and keeps the screen open.
        assertEquals("请上传车头照", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // With null text the photo carries no text; the cab slot only needs an upload.
        pick(screen, R.id.img_chetouzhao, "cab.jpg", null);
        tap(screen.findViewById(R.id.tv_commit));
        await(screen::isFinishing);

        VehicleCertificationActivity again = Robolectric.buildActivity(VehicleCertificationActivity.class, details).setup().get();
        // On reopening, the saved type and size come back with no space between them, unlike the
        // text shown right after picking.
        await(() -> "中型自卸货车6.8".equals(text(again, R.id.edt_chechang)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_status).getVisibility());
    }

    /** Taps a photo slot, takes the album in the sheet and picks there a photo saved as name, with text on it; waits for its upload. */
    private static void pick(Activity screen, int slot, String name, String text) throws Exception {
        tap(screen.findViewById(slot));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        // Only the library's package prefix is checked, not which of its screens was started.
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
        File file = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), text);
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(file.getPath());
        // Calling the static listener delivers the photo the way the library reports a user's
        // choice.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        // The upload counts as done only when the latest dialog is a ProgressDialog that is no
        // longer showing; while the sheet or a showing progress dialog is latest, the wait goes
        // on.
        await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof ProgressDialog && !latest.isShowing();
        });
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Returns null for a row that is not laid out, so an await that calls it keeps polling
        // instead of throwing.
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.text)).getText().toString();
    }
}
