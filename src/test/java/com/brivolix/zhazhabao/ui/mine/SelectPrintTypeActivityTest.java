/*
 * Checks that choosing the second page of the paper-width pager and confirming stores "80" under
 * PRINT_KEY and closes the screen. It also checks that a new screen then opens on that page. The
 * stored value must start empty, so the test relies on a fresh preference store.
 */
package com.brivolix.zhazhabao.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.brivolix.zhazhabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util3.PrefsHelper;

/** The paper width the print flows read under PRINT_KEY. */
@RunWith(RobolectricTestRunner.class)
public class SelectPrintTypeActivityTest {

    @Test
    public void choosing80mmIsStoredAndShownNextTime() {
        // The precondition is an empty stored value, so the new screen starts on page 0.
        assertEquals("", PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY));
        SelectPrintTypeActivity screen = Robolectric.buildActivity(SelectPrintTypeActivity.class).setup().get();
        ViewPager2 pages = screen.findViewById(R.id.viewpager);
        assertEquals(0, pages.getCurrentItem());

        screen.findViewById(R.id.im_right).performClick();
        // The page change is posted to the main looper, so the looper is drained before the
        // current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        // Page 1 is expected to be the last page, so the right arrow is hidden once it is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.im_right).getVisibility());
        screen.findViewById(R.id.ok).performClick();
        assertEquals("80", PrefsHelper.getInstance().loadString(PrefsHelper.PRINT_KEY));
        assertTrue(screen.isFinishing());

        // A second launch reads the stored "80" back, so it must open on page 1 rather than on the
        // default page 0.
        SelectPrintTypeActivity again = Robolectric.buildActivity(SelectPrintTypeActivity.class).setup().get();
        assertEquals(1, ((ViewPager2) again.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
