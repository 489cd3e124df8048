/*
 * Shows WheelSelectDialog as a sheet on a plain AppCompatActivity, sets the wheel's index and taps
 * OK. The result and dismiss listeners write to the test's fields, which are checked after each
 * pick. One sheet object serves both picks, so the setSelectType call made before each show
 * decides which list the wheel holds. Type 3 is checked at index 1, and type 2 at index 2, whose
 * value 3 is that index counted from 1.
 */
package app.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.JoinsNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelSelectDialogTest {

    /**
     * Written by the result listener and overwritten by each later pick.
     */
    private JoinsNumber result;
    /**
     * Written by the dismiss listener with the type the sheet was closed under.
     */
    private int closedType;

    /**
     * The type is set before show, and the looper is idled so the sheet's view and wheel exist
     * before they are touched. It is idled again after OK so both listeners have run before the
     * caller checks the fields.
     */
    private void pick(AppCompatActivity activity, WheelSelectDialog sheet, int type, int index) {
        sheet.setSelectType(type);
        sheet.show(activity.getSupportFragmentManager(), "wheel");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.wheel.setCurrentIndex(index);
        sheet.rootView.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okReportsThePickedEntryForEachType() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WheelSelectDialog sheet = new WheelSelectDialog();
        // Both listeners are set once and stay on the sheet across both shows.
        sheet.setResultListener(r -> result = r);
        sheet.setDismissListener(type -> closedType = type);

        // 3: unloaded or not, as the exit-order search shows it.
        pick(activity, sheet, 3, 1);
        assertEquals("已卸货", result.getTitle());
        assertEquals(3, closedType);

        // 2: the copy to write off; its 1-based position goes to the server.
        pick(activity, sheet, 2, 2);
        assertEquals("第三联", result.getTitle());
        // The wheel index 2 becomes value 3: the value is the 1-based position, 2 + 1.
        assertEquals(3, result.getValue());
        assertEquals(2, closedType);
    }
}
