/*
 * Shows a dialog built from the dialog_renzheng layout with three tappable actions and forwards
 * each tap to a CertificationListener. onInit sizes the window and wires the three views to
 * OnClickListener. OnClickListener calls the matching listener method and dismisses the dialog
 * after every click. setImageRes and setListener return the dialog, so they can be chained after
 * create.
 */
package app.home.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.BaseDialog;

public class ActionSheetDialog extends BaseDialog implements ClickCallback {

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public static ActionSheetDialog create(Context context) {
        return new ActionSheetDialog(context);
    }

    public CertificationListener listener;

    @Override
    public void OnClickListener(View v) {
        // Each id calls one listener method with no message arguments, so a listener must be set
        // before any of the three views is tapped. The dismiss below runs for every click, whether
        // or not the id matched.
        switch (v.getId()) {
            case R.id.tv_confirm:
                listener.onConfirm();
                break;
            case R.id.tv_picture:
                listener.onPictureSelect();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_renzheng;
    }

    @Override
    public void onInit() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 and -2 are the platform values MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
        // full window width and takes the height of its content.
        lp.width = -1;
        lp.height = -2;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        viewHelper.setOnClickListeners(this, R.id.tv_confirm, R.id.tv_picture, R.id.tv_cancel);
    }

    public ActionSheetDialog setImageRes(int resId) {
        viewHelper.setImageResourceId(R.id.img_view, resId);
        return this;
    }

    public ActionSheetDialog setListener(CertificationListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CertificationListener {
        void onCancel(String... msgs);

        void onConfirm(String... msgs);

        void onPictureSelect();
    }

}
