// Stand-in for the HMS SDK's cancel listener of its dialog base a: reports the cancel.
package com.huawei.hms.b;

import android.content.DialogInterface;

public class d_2 implements DialogInterface.OnCancelListener {
    private final a dialog;

    public d_2(a dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface di) {
        dialog.d();
    }
}
