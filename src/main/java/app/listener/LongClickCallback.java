/*
 * Callback with a View argument and a boolean result, called from ViewHelper.onLongClick.
 */
package app.listener;

import android.view.View;

/**
 * 长按事件回调接口
 */

public interface LongClickCallback {

    boolean onLongClick(View v);
}
