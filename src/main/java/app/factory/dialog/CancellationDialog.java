/*
 * Confirmation dialog. Confirm notifies the optional OnCancelListener and then closes; cancel only
 * closes.
 */
package app.factory.dialog;

import android.content.Context;
import android.view.View;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.BaseDialog;

public class CancellationDialog extends BaseDialog implements ClickCallback {

    public OnCancelListener listener;

    public CancellationDialog(Context context) {
        super(context);
    }

    @Override
    public void OnClickListener(View view) {

        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener is optional, and the dialog closes whether or not one is set.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        // viewHelper is prepared here before click listeners are registered on it.
        initViewHelper();
        viewHelper.setOnClickListeners(this,
                R.id.tv_cancel,R.id.tv_confirm);

    }

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public interface OnCancelListener{
        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancellation;
    }

}
