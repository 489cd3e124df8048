// Stand-in for the HMS SDK's negative-button listener of its dialog base a: cancels the dialog.
package com.huawei.hms.b;

import android.content.DialogInterface;

public class c_2 implements DialogInterface.OnClickListener {
    private final a dialog;

    public c_2(a dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        dialog.a();
    }
}
