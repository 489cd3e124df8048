// Stand-in for the HMS SDK's key listener of its dialog base a: leaves keys to the dialog (back cancels it).
package com.huawei.hms.b;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class e_2 implements DialogInterface.OnKeyListener {
    private final a dialog;

    public e_2(a dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        return false;
    }
}
