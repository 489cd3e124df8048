/*
 * Lazily creates one shared DialogManager and uses it to open a full-screen PhotoDialog for an
 * image address; the dialog shown most recently is kept in the public dialog field.
 */
package app.dialog;

import android.content.Context;

import app.ui.BaseDialog;

/**
 * 弹窗管理类
 *
 */
public class DialogManager {

    public BaseDialog dialog;

    public static DialogManager instance;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null)
                    instance = new DialogManager();
            }
        }
        return instance;
    }



    /**
     * 显示图片dialog
     */
    public void showPhoto(Context context, String image) {
        dialog =new PhotoDialog(context,image);
        dialog.show();
    }

}
