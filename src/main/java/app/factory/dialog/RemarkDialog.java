/*
 * Two-field input dialog for a holder and a remark. Confirm passes both texts to the listener,
 * clears both fields for the next display and closes; cancel only closes.
 */
package app.factory.dialog;

import android.content.Context;
import android.view.View;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.BaseDialog;

public class RemarkDialog extends BaseDialog implements ClickCallback {


    public OnInputListener listener;

    public RemarkDialog(Context context) {
        super(context);
    }

    @Override
    public void OnClickListener(View view) {

        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The fields are cleared only when a listener is set. Without one, the typed text
                // stays for the next display.
                if (listener != null) {
                    listener.onInput(viewHelper.getText(R.id.edt_holder),viewHelper.getText(R.id.edt_remark));
                    // The clearing happens after onInput returns, so the listener receives the
                    // texts before the fields are emptied.
                    viewHelper.setText(R.id.edt_holder,"");
                    viewHelper.setText(R.id.edt_remark,"");
                }
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        initViewHelper();
        viewHelper.setOnClickListeners(this,
                R.id.tv_cancel,R.id.tv_confirm);
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener{
        void onInput(String holder,String remark);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel;
    }

}
