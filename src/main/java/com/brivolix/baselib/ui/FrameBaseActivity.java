/*
 * Provides the base activity that BaseActivity and PoorBaseActivity extend. Its onCreate strips
 * saved fragment state and ends a duplicate launcher start. It then makes the status bar
 * translucent, hands control to the subclass's two-argument onCreate with a fresh Intent, and
 * finally sets the light status-bar flags. That Intent, mIntent, feeds the skipActivity overloads,
 * which set its target class and start it either plainly or for a result. Further helpers give the
 * status-bar height in pixels and hide the soft keyboard.
 */
package com.brivolix.baselib.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class FrameBaseActivity extends AppCompatActivity {

    /**
     * The saved-state key whose fragment state is removed whenever clearFragmentsTag returns true.
     */
    public static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    public Intent mIntent;

    public abstract void onCreate(Bundle savedInstanceState, Intent intent);

    @Override public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing it before super.onCreate keeps fragments from being rebuilt from saved
            // state. A subclass can override clearFragmentsTag to keep them.
            if (clearFragmentsTag()) {
                savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent reaching an activity that is not the task root means the app's
        // task already exists. This instance finishes and returns before any subclass setup runs.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)
        ) {
            finish();
            return;
        }

        // It is created before the subclass onCreate, so skipActivity works from init.
        mIntent = new Intent();
        setTranslucentStatus();
        onCreate(savedInstanceState, mIntent);

        // setSystemUiVisibility replaces all flags, so this overrides any system UI flags the
        // subclass set during its onCreate.
        setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 单页面直接处理状态栏颜色
     *
     * @param activity                    单页面或者单fragment传递ACTIVITY
     * @param dark_mode_is_on_night_theme true 时状态栏使用深色图标，否则使用浅色图标
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark_mode_is_on_night_theme) {
        View decor = activity.getWindow().getDecorView();
        if (dark_mode_is_on_night_theme) {
            // Both branches keep LAYOUT_FULLSCREEN, so content is laid out under the status bar
            // either way.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key is removed after super has written it, so the saved bundle carries no
            // fragment state.
            if (clearFragmentsTag()) {
                outState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }
    }

    public boolean clearFragmentsTag() {
        return true;
    }


    public void finish(int resultCode) {
        setResult(resultCode);

        finish();
    }

    public int getStatusBarHeight() {
        int statusbarHeight = 0;
        // The platform dimen is looked up by name, and the method returns 0 when it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusbarHeight;
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the decor view exists, and in that case nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }


    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit. AND with its complement clears only that bit, so
            // other window flags are untouched.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void skipActivity(Class c, int requestCode, Intent intent, Bundle bundle) {
        intent.setClass(this, c);
        // Extras merge into the given intent. Through mIntent, extras from an earlier call stay
        // for later ones.
        if (null != bundle) intent.putExtras(bundle);
        // A requestCode of -1 means no result is expected.
        if (-1 != requestCode) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void skipActivityFinish(Class c) {
        // The next screen is started before this one finishes.
        skipActivity(c);
        finish();
    }

    public void skipActivityFinish(Class c, int requestCode) {
        skipActivity(c, requestCode);
        finish();
    }

    public void skipActivity(Class c, int requestCode) {
        skipActivity(c, requestCode, mIntent, null);
    }

    public void skipActivity(Class c) {
        skipActivity(c, -1, mIntent, null);
    }

}
