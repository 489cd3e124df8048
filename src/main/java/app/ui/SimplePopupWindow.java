/*
 * Abstract PopupWindow base that builds only through getLayoutId.
 */
package app.ui;

import android.content.Context;

/**
 * 简单实现类
 */

public abstract class SimplePopupWindow extends BasePopupWindow {

    public SimplePopupWindow(Context context) {
        super(context);
    }

}
