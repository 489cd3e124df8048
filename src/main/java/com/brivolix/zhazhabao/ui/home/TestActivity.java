/*
 * Builds a form at runtime from every stored release record and makes it the screen's full
 * content, then fills one field looked up by its key.
 */
package com.brivolix.zhazhabao.ui.home;

import android.os.Bundle;
import android.view.ViewGroup;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.Data;

import java.util.List;

import app.ui.form.FormBuilder;

public class TestActivity extends BaseActivity {
    @Override
    public void init(Bundle bundle) {

        // getAllRelease returns the list directly, so the read blocks whichever thread calls init.
        List<Data> data = ZZBDatabase.getInstance(getApplicationContext()).getReleaseDao().getAllRelease();

        // The root view is stretched to fill both ways before the generated form is added to it.
        ViewGroup.LayoutParams params = getRootcontentView().getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getRootcontentView().setLayoutParams(params);
        getRootcontentView().addView(FormBuilder.createForm(TestActivity.this, data));
        // Runs after createForm so that the form's views exist when the id under this key is
        // looked up.
        viewHelper.setText(FormBuilder.viewIds.get("工地名称子"), "广州工地");
    }

    @Override
    public int setContentLayoutId() {
        // Returns -1 instead of a layout id because this screen's content is added in code in
        // init.
        return -1;
    }
}
