/*
 * Lets the user pick a salary type in FabuZhaopinAct. Tapping one of four options writes "1" to
 * "4" into the activity's salaryType and copies the tapped option's text into the activity's
 * xuanze view, then the dialog closes.
 */
package app.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.ui.home.FabuZhaopinAct;

import app.listener.ClickCallback;
import app.ui.BaseDialog;

public class SalaryTypeDialog extends BaseDialog implements ClickCallback {

    public FabuZhaopinAct activity;

    public SalaryTypeDialog(Context context) {
        super(context);
        // The context must be a FabuZhaopinAct, or this cast throws. The dialog writes straight
        // into that activity's fields and views.
        activity = (FabuZhaopinAct) context;
    }

    @Override
    public void OnClickListener(View v) {
        // Every registered view must be a TextView for this cast. tv_5 is registered in onInit but
        // has no case, so tapping it only dismisses the dialog.
        TextView textView = (TextView) v;
        switch (v.getId()) {
            case R.id.tv_1:
                activity.salaryType = "1";
                activity.viewHelper.setText(R.id.xuanze, textView.getText().toString());
                break;
            case R.id.tv_2:
                activity.viewHelper.setText(R.id.xuanze, textView.getText().toString());
                activity.salaryType = "2";
                break;
            case R.id.tv_3:
                activity.viewHelper.setText(R.id.xuanze, textView.getText().toString());
                activity.salaryType = "3";
                break;
            case R.id.tv_4:
                activity.viewHelper.setText(R.id.xuanze, textView.getText().toString());
                activity.salaryType = "4";
                break;
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_salary_type;
    }

    @Override
    public void onInit() {
        initWindow();
        viewHelper.setOnClickListeners(this, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5);
    }
}
