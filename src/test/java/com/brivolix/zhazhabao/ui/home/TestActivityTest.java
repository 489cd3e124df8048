/*
 * Stores one visible release-form row under the remark 工地名称 in a freshly built Room database, then
 * opens TestActivity. It checks that the form built from that row has a site field filled with
 * 广州工地, which the test does not store itself.
 */
package com.brivolix.zhazhabao.ui.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.ui.form.FormBuilder;

/** The test screen builds the release form from the stored config and fills in a site. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void showsTheStoredFormWithASite() {
        Data site = new Data();
        site.remark = "工地名称";
        site.isShow = "1";
        // Clearing the static instance forces getInstance to build a database for this test's
        // application, so install writes to the same database the activity then reads.
        ZZBDatabase.instance = null;
        ZZBDatabase.getInstance(RuntimeEnvironment.getApplication()).getReleaseDao().install(Collections.singletonList(site));

        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The field's view id is looked up in FormBuilder.viewIds under the remark with 子
        // appended.
        TextView siteField = screen.findViewById(FormBuilder.viewIds.get("工地名称子"));
        assertEquals("广州工地", siteField.getText().toString());
    }
}
