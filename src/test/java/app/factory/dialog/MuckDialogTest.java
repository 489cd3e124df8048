/*
 * Types "12.345" and then a second dot into the volume field. It checks the field keeps "12.34"
 * and that confirm hands exactly that text to the listener.
 */
package app.factory.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brivolix.zhazhabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MuckDialogTest {

    @Test
    public void volumeKeepsAtMostTwoDecimals() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MuckDialog dialog = new MuckDialog(activity);
        String[] confirmed = new String[1];
        dialog.setListener(s -> confirmed[0] = s);
        dialog.showMuckInput("修改方量", "请输入方量", 8);

        EditText input = dialog.findViewById(R.id.edt_muck);
        // Each append is a separate edit, as typing would be: the third decimal and the extra dot
        // are each refused on their own.
        for (char c : "12.345".toCharArray()) {
            input.append(String.valueOf(c));
        }
        input.append(".");
        assertEquals("12.34", input.getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("12.34", confirmed[0]);
    }
}
