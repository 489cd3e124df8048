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
    public void show2(Context context, String imgae ) {
        dialog =new PhotoDialog(context,imgae);
        dialog.show();
    }

}
