/*
 * Covers two parts of the plate dialog. The first test drives the keypad: input length, the
 * confirm threshold, and the back key. Reports arrive through the two callback fields. The second
 * signs in and waits with await for the suggestion list drivers, which fills asynchronously. That
 * list must lose the vehicle last released once a site is passed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brivolix.zhazhabao.AppDriver.await;
import static com.brivolix.zhazhabao.AppDriver.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.ConstructData;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlateNumberDialogTest {

    /**
     * Fields rather than locals, so the anonymous callback can assign them; each stays null until
     * the dialog reports.
     */
    private String confirmed;
    private String changed;

    @Test
    public void keypadTakesEightCharactersAndConfirmsFromSix() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlateNumberDialog dialog = new PlateNumberDialog(activity);
        dialog.setCallback(new PlateNumberDialog.PlateNumberCallback() {
            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> adapter, View view, int position, ArrayList<NumberPlateEntity> data) {
            }

            @Override
            public void onPlateConfirmed(String plate) {
                confirmed = plate;
            }

            @Override
            public void onPlateChanged(String plate) {
                changed = plate;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The province key switches to the letter and digit keypad.
        tapKey(dialog, R.id.list_plate_number, 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.list_plate_number).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.list_plate_number2).getVisibility());

        for (int digit = 1; digit <= 5; digit++) {
            // The test takes position 30 + d of the second keypad as the key for digit d, which
            // the later "12345678" check bears out.
            tapKey(dialog, R.id.list_plate_number2, 30 + digit);
        }
        // Five characters is under the six the test name sets for confirming, so onPlateConfirmed
        // is not called and the dialog stays up.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertNull(confirmed);
        assertTrue(dialog.isShowing());

        // This adds keys 6 to 9, nine taps in all, but only the first eight are kept: the text is
        // "12345678" and the 9 is dropped.
        for (int digit = 6; digit <= 9; digit++) {
            tapKey(dialog, R.id.list_plate_number2, 30 + digit);
        }
        assertEquals("12345678", dialog.viewHelper.getText(R.id.edit_plate));
        assertEquals("12345678", changed);

        // The dialog's buttons share a 500 ms double-tap guard (on the wall clock); these taps
        // stand for ones made further apart.
        dialog.viewHelper.lastClickTime = 0;
        // Back removes the last character, 8 → 7 gives "1234567", which is at least six long, so
        // this confirm is passed on and the dialog closes.
        dialog.findViewById(R.id.img_back).performClick();
        dialog.viewHelper.lastClickTime = 0;
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("1234567", confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void suggestionsLeaveOutTheVehicleLastReleasedAtTheSite() throws Exception {
        signIn("13800000001");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlateNumberDialog dialog = new PlateNumberDialog(activity);

        // A partial plate with no site: the first suggestion is the full plate that contains
        // "A12".
        dialog.loadVagueDrivers("A12", null);
        await(() -> !dialog.drivers.isEmpty());
        assertEquals("浙A12345", dialog.drivers.get(0).license);

        // At the site it last left from, the same truck comes back as "最后放行车辆" and is dropped.
        ConstructData site = new ConstructData();
        site.id = "s1";
        dialog.loadVagueDrivers("A12", site);
        // drivers was non-empty after the first load, so this wait ends only when the load with
        // the site has replaced it with an empty list.
        await(() -> dialog.drivers.isEmpty());
    }

    /**
     * Idling before and after scrollToPosition lets the RecyclerView lay out the target row.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so keys past
     * the first screen could not be found without the scroll.
     */
    private static void tapKey(PlateNumberDialog dialog, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
