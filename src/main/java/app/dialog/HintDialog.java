/*
 * A two-button prompt dialog set up through chained setters that write straight into its views and
 * return the static instance field, which create() sets to the dialog it has just built. The
 * confirm button dismisses the dialog and then runs the stored listener, if any. The cancel button
 * only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivolix.zhazhabao.R;

import app.ui.BaseDialog;

public class HintDialog extends BaseDialog {

    public HintDialog(Context context) {
        super(context);
    }

    /**
     * The setters return this field, not this, so a chain stays on the same dialog only when that
     * dialog was built through create().
     */
    public static HintDialog instance;

    public View.OnClickListener confirmListener;

    public static HintDialog create(Context context) {
        instance = new HintDialog(context);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hint;
    }

    @Override
    public void initView() {
        // Dismissing first means confirmListener runs after the dialog has closed, and it receives
        // the clicked view as its argument.
        viewHelper.getView(R.id.tvDetermine).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        viewHelper.getView(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    public HintDialog setContentRes(int res) {
        // res is a color resource id; it is resolved against this dialog's context and used as the
        // content text color.
        viewHelper.setTextColor(R.id.tvContent, ContextCompat.getColor(getContext(), res));
        return instance;
    }

    public HintDialog setContentText(String text) {
        viewHelper.setText(R.id.tvContent, text);
        return instance;
    }

    public HintDialog setConfirmTextRes(int res) {
        viewHelper.setTextColor(R.id.tvDetermine, ContextCompat.getColor(getContext(), res));
        return instance;
    }

    public HintDialog setConfirmText(String text) {
        viewHelper.setText(R.id.tvDetermine, text);
        return instance;
    }

    public HintDialog setCancelText(String text) {
        viewHelper.setText(R.id.tvCancel, text);
        return instance;
    }

    public HintDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return instance;
    }

    public HintDialog setCancelTextColor(int color) {
        viewHelper.setVisibility(R.id.tvCancel, color);
        return instance;
    }

    public HintDialog setConfirmTextColor(int color) {
        viewHelper.setVisibility(R.id.tvDetermine, color);
        return instance;
    }

    public HintDialog setConfirmBackground(int res) {
        viewHelper.setBackgroundRes(R.id.tvDetermine, res);
        return instance;
    }

}
