package com.brivolix.baselib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.brivolix.zhazhabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        public int setContentLayoutId() {
            return R.layout.dialog_close;
        }

        @Override
        public void init(Bundle savedInstanceState) {
            setTitile("出场单");
            setRightText("筛选");
            viewHelper.setText(R.id.tv_content, "内容");
        }
    }

    @Test
    public void screenLayoutSitsUnderTheTopBarAndBackFinishes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertEquals("出场单", screen.viewHelper.getText(R.id.base_title_text));
        assertEquals("筛选", screen.getRightView().getText().toString());
        assertSame(screen.getRootcontentView(), screen.findViewById(R.id.tv_content).getParent().getParent());
        assertSame(screen.viewHelper, screen.v);

        screen.showLoding();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.lodingDialog.isShowing());
        screen.hideLoding();
        shadowOf(Looper.getMainLooper()).idle();

        screen.getLeftView().performClick();
        assertTrue(screen.isFinishing());
    }
}
