/*
 * Builds a HintDialog with chained setters and shows it. The colour resource ids given for the
 * content and the confirm text must show up as the resolved text colours of tvContent and
 * tvDetermine, and a tap on tvDetermine must run the listener and dismiss the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivolix.zhazhabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintDialogTest {

    @Test
    public void confirmRunsTheListenerAndTheColourResourcesAreResolved() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] confirmed = new boolean[1];
        HintDialog dialog = HintDialog.create(activity)
                .setContentText("是否删除历史记录？")
                .setContentRes(R.color.black)
                .setConfirmTextRes(R.color.color_ff6fbf78)
                .setConfirmListener(v -> confirmed[0] = true);
        dialog.show();

        // The checks compare whole ARGB ints, so each resource must resolve to a fully opaque
        // colour: 0xFF000000 for black and 0xFF6FBF78 for color_ff6fbf78.
        assertEquals(0xFF000000, ((TextView) dialog.findViewById(R.id.tvContent)).getCurrentTextColor());
        assertEquals(0xFF6FBF78, ((TextView) dialog.findViewById(R.id.tvDetermine)).getCurrentTextColor());

        dialog.findViewById(R.id.tvDetermine).performClick();
        assertTrue(confirmed[0]);
        // The same confirm tap that ran the listener has also closed the dialog.
        assertFalse(dialog.isShowing());
    }
}
