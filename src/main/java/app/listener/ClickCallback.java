/*
 * Callback that ViewHelper calls with the clicked view once its click debounce lets the click
 * through.
 */
package app.listener;

import android.view.View;

/**
 * 点击事件回调接口
 */


public interface ClickCallback {

    void OnClickListener(View view);
}
