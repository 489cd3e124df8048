/*
 * Numeric input dialog. showMuckInput sets the title, hint and filters and then shows the dialog;
 * confirm hands the entered text to the listener and closes. setListener must be called before
 * confirm is used, since the listener is called without a null check.
 */
package app.factory.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.BaseDialog;
import app.util2.DecimalDigitsFilter;

public class MuckDialog extends BaseDialog implements ClickCallback {

    public OnMuckConfirmListener listener;

    public MuckDialog(Context context) {
        super(context);
    }

    @Override
    public void OnClickListener(View view) {

        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Passes the raw text, which may be empty, straight to the listener; any parsing
                // is left to the receiver.
                listener.onConfirm(viewHelper.getText(R.id.edt_muck));
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        initViewHelper();
        viewHelper.setOnClickListeners(this,R.id.tv_cancel, R.id.tv_confirm);
    }

    public void setListener(OnMuckConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * max is used both as the line limit and as the character limit. For example, max 6 lets a
     * value such as "123.45" be entered, but nothing longer.
     */
    public void showMuckInput(String title, String hint,int max) {

        viewHelper.setText(R.id.tv_title,title);
        viewHelper.getEditText(R.id.edt_muck).setHint(hint);
        viewHelper.getEditText(R.id.edt_muck).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewHelper.getEditText(R.id.edt_muck).setMaxLines(max);
        DecimalDigitsFilter decimalFilter = new DecimalDigitsFilter();
        // The decimal filter is set to two places, and it is combined with the length filter
        // below.
        decimalFilter.setMaxDecimalPlaces(2);
        // setFilters replaces the previous filter array, so calling showMuckInput again does not
        // stack filters.
        viewHelper.getEditText(R.id.edt_muck).setFilters(new InputFilter[] {decimalFilter,
                new InputFilter.LengthFilter(max) });
        show();
    }

    public interface OnMuckConfirmListener {
        void onConfirm(String muckNum);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_addmuck;
    }

}
