// Stand-in for the HMS SDK's positive-button listener of its dialog base a: dismisses, then reports the work to do.
package com.huawei.hms.b;

import android.content.DialogInterface;

public class b implements DialogInterface.OnClickListener {
    private final a dialog;

    public b(a dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        dialog.b();
        dialog.c();
    }
}
