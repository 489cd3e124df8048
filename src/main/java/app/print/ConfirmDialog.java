/*
 * Shows a message with one button that closes the dialog. The texts come in through the
 * constructor and are written into the views right after the base dialog is built.
 */
package app.print;

import android.content.Context;
import android.view.View;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.BaseDialog;

public class ConfirmDialog extends BaseDialog implements ClickCallback{
    public String title;
    public String confirmText;

    public ConfirmDialog(Context context,String title, String confirmText) {
        super(context);
        this.title = title;
        this.confirmText = confirmText;

        // The texts are set in the constructor, so viewHelper must be usable as soon as super
        // returns.
        viewHelper.setText(R.id.tv_content, this.title);
        viewHelper.setText(R.id.tv_confirm, this.confirmText);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_close;
    }

    @Override
    public void initView() {
        // The window is set up before the click wiring; the button's only action is dismiss.
        initWindow();
        viewHelper.setOnClickListener(this, R.id.tv_confirm);
    }

    @Override
    public void OnClickListener(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            dismiss();
        }
    }

}
