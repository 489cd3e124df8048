/*
 * Lets a user whose login requires a password change set a new password. The two fields must
 * match; the password is then posted with the current user's id, saved to preferences, and the
 * main screen opens. init sets the title, a customer-service button that dials the service number,
 * the company name from the current user, and a validator that enables the confirm button.
 */
package com.brivolix.zhazhabao.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util2.AppUtils;
import app.util2.InputValidator;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import app.listener.ClickCallback;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends BaseActivity implements ClickCallback {

    /**
     * Watches both password fields and controls whether the confirm button is enabled.
     */
    public InputValidator inputWatcher;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_setpassword;
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_login://确定
                // Despite its id, edt_phone holds the new password and edt_password holds the
                // confirmation.
                if (viewHelper.getText(R.id.edt_phone).isEmpty()) {
                    ToastUtil.showToast("请输入密码");
                    return;
                } else if (viewHelper.getText(R.id.edt_password).isEmpty()) {
                    ToastUtil.showToast("请输入二次确认的密码");
                    return;
                } else if (!viewHelper.getText(R.id.edt_phone).equals(viewHelper.getText(R.id.edt_password))) {
                    ToastUtil.showToast("输入的密码不一致");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // userId is sent only when there is a current user with a non-empty id; otherwise
                // only pwd is sent.
                if (UserHelper.getCurrentUser() != null && UserHelper.getCurrentUser().tmsWLUser != null && !TextUtils.isEmpty(UserHelper.getCurrentUser().tmsWLUser.id)) {
                    params.put("userId", UserHelper.getCurrentUser().tmsWLUser.id);
                }
                params.put("pwd", viewHelper.getText(R.id.edt_phone));
                HttpUtils.getInstance().post(ApiAddress.UPDATEPWD, params, new HttpLiveData<BaseBean>(this) {
                    @Override
                    public void onSucceed(BaseBean bean) {
                        ToastUtil.showToast(bean.getMsg());
                        // Saves the confirmation text, which the check above ensures equals the
                        // first entry, so the login screen can fill it in later.
                        PrefsHelper.getInstance().saveString(viewHelper.getText(R.id.edt_password), "password");
                        skipActivity(MainActivity.class);
                        finish();
                    }

                    // A failure is ignored and the screen stays open for another try.
                    @Override
                    public void onFailure(String errStr) {

                    }
                });
                break;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("重置密码");
        setRightText("客服");
        getRightView().setTextColor(ContextCompat.getColor(this, R.color.color_ff6fbf78));
        setRightOnClick(v -> {
            // Dialing is wrapped so that a device that cannot handle the dial intent shows a toast
            // instead of crashing.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + AppUtils.servicePhone);
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToast("本机不允许拨打电话");
            }
        });
        if (UserHelper.getCurrentUser() != null && UserHelper.getCurrentUser().tmsWLUser != null && !TextUtils.isEmpty(UserHelper.getCurrentUser().tmsWLUser.companyName)) {
            viewHelper.setText(R.id.tv_companyName, UserHelper.getCurrentUser().tmsWLUser.companyName);
        }
        inputWatcher = new InputValidator();
        // Both fields are bound with length 6.
        inputWatcher.bindEditTexts(new EditText[]{viewHelper.getEditText(R.id.edt_phone), viewHelper.getEditText(R.id.edt_password)}, 6, 6);
        inputWatcher.setListener(enable -> {
            // Switches between two backgrounds to show whether the button is enabled.
            viewHelper.setBackgroundResource(R.id.tv_login, enable ? R.drawable.login_up2 : R.drawable.login_up);
            viewHelper.setEnabled(R.id.tv_login, enable);
        });
        viewHelper.setOnClickListeners(this, R.id.tv_login);
    }
}
