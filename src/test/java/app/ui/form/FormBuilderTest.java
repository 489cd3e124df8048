/*
 * Builds a form from server Data rows with FormBuilder and finds its views through the static
 * viewIds map. The map is keyed by a row's remark plus a suffix: 父 for the row, 子 for the input
 * and 子标题 for the hint title. The three rows cover isShow "1", "0" and any other value. The
 * PrefsHelper flag isChangeDriverNumber, saved as "0" first, selects the plate row's hint-title
 * layout. resetViewIds runs before createForm, so the map holds only ids from this build.
 */
package app.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolix.zhazhabao.room.entry.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util3.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FormBuilderTest {

    /**
     * Only remark and isShow are set; every other Data field keeps its default.
     */
    private static Data row(String remark, String isShow) {
        Data data = new Data();
        data.remark = remark;
        data.isShow = isShow;
        return data;
    }

    @Test
    public void rowsFollowTheServerConfig() {
        // Saved before createForm so the build sees the flag; the plate checks below depend on it.
        PrefsHelper.getInstance().saveString("0", "isChangeDriverNumber");
        List<Data> rows = new ArrayList<>();
        rows.add(row("工地名称", "1"));
        rows.add(row("车牌号", "0"));
        // "2" stands for the "anything else" case and must hide the row.
        rows.add(row("运费", "2"));

        FormBuilder.resetViewIds();
        View form = FormBuilder.createForm(RuntimeEnvironment.getApplication(), rows);

        // "1" shows the row with the red *, "0" shows it without, anything else hides it.
        assertEquals(View.VISIBLE, form.findViewById(FormBuilder.viewIds.get("工地名称父")).getVisibility());
        // For this row the visibility that counts sits on the parent of the view registered under
        // the 父 key.
        View plateRow = (View) form.findViewById(FormBuilder.viewIds.get("车牌号父")).getParent();
        assertEquals(View.VISIBLE, plateRow.getVisibility());
        // The freight row is reached as the parent of its 子 input.
        View freightRow = (View) form.findViewById(FormBuilder.viewIds.get("运费子")).getParent();
        assertEquals(View.GONE, freightRow.getVisibility());
        // The release time row is always appended; with no isShow of its own it stays hidden.
        assertEquals(View.GONE, form.findViewById(FormBuilder.viewIds.get("放行时间父")).getVisibility());

        // isChangeDriverNumber "0": a hint title plus a hidden plate EditText.
        assertEquals(View.VISIBLE, form.findViewById(FormBuilder.viewIds.get("车牌号子标题")).getVisibility());
        // The target type of findViewById is inferred from the assignment, so a non-EditText here
        // would fail with ClassCastException.
        EditText plate = form.findViewById(FormBuilder.viewIds.get("车牌号子"));
        assertEquals(View.GONE, plate.getVisibility());

        // The release button is keyed by its own label and shows that same text.
        assertEquals("放行", ((TextView) form.findViewById(FormBuilder.viewIds.get("放行"))).getText().toString());
        assertTrue(form.findViewById(FormBuilder.viewIds.get("打印")) instanceof TextView);
    }
}
