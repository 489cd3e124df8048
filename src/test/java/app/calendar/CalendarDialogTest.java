/*
 * Drives the calendar sheet inside a Robolectric activity. Confirming with no range picked shows a
 * toast, keeps the sheet open and never calls the listener. After three taps on visible day cells,
 * the earlier second tap moves the start back, and the third tap closes the range that the
 * listener then receives as two yyyy-MM-dd strings. Each cell is matched to its DayInfo through
 * the cell's adapter position.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivolix.zhazhabao.R;
import com.evtaro.comment.calendar.CalendarList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {

    @Test
    public void tappedDaysMakeTheConfirmedRangeAndAnEarlierTapMovesTheStart() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CalendarDialog dialog = new CalendarDialog();
        // A two-slot array lets the lambda write results out of an effectively final local; both
        // slots stay null until a confirm reaches the listener.
        String[] range = new String[2];
        dialog.setOnConfirmListener((start, end) -> {
            range[0] = start;
            range[1] = end;
        });
        dialog.show(activity.getSupportFragmentManager(), "calendar");
        // Running the queued main-looper work lets the committed fragment transaction create the
        // sheet's views before rootView is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Without a range the sheet stays open and asks for one.
        dialog.rootView.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(range[0]);
        assertEquals("请选择一个时间段", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        // Three past days on screen, a < b < c: tap c, then a (the start moves back), then b.
        CalendarList list = dialog.rootView.findViewById(R.id.calendarList);
        List<View> days = new ArrayList<>();
        // Only cells that carry a date and are not TYPE_OTHER are collected, in the order the
        // RecyclerView holds them as children.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View cell = list.recyclerView.getChildAt(i);
            DayInfo info = list.adapter.dayInfos.get(list.recyclerView.getChildAdapterPosition(cell));
            if (info.getDate() != null && info.getState() != DayInfo.TYPE_OTHER) {
                days.add(cell);
            }
        }
        // Indexes 2, 5 and 9 of the collected days are the a, b and c of the note above, so the
        // test expects a to be earlier than b.
        String a = dateOf(list, days.get(2));
        String b = dateOf(list, days.get(5));
        days.get(9).performClick();
        days.get(2).performClick();
        // Tapping c and then the earlier a moves the start to a and leaves no range yet; tapping b
        // then closes the range a..b, and c drops out.
        assertFalse(list.isRangeSelected());
        days.get(5).performClick();
        assertTrue(list.isRangeSelected());

        dialog.rootView.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a, range[0]);
        assertEquals(b, range[1]);
    }

    /**
     * Reads the cell's DayInfo through its adapter position and formats the date the same way the
     * confirm listener's strings are expected to look.
     */
    private static String dateOf(CalendarList list, View cell) {
        DayInfo info = list.adapter.dayInfos.get(list.recyclerView.getChildAdapterPosition(cell));
        return DateUtil.format("yyyy-MM-dd", info.getDate());
    }
}
