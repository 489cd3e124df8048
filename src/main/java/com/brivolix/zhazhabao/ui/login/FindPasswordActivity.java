/*
 * Resets a password through an SMS code. The user enters a phone number, requests a code, then
 * types the code and the new password twice. Four text watchers each keep one flag for their
 * field. After every change, updateSubmitButton enables submit only when all four flags are true.
 * The submit click then checks that the two passwords match before submitReset posts the phone,
 * code and new password. The sending flag and SmsCodeTimer tie each code request to a countdown on
 * the code button.
 */
package com.brivolix.zhazhabao.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import base.app.core.util.PhoneValidator;
import app.util2.SmsCodeTimer;
import app.util3.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity implements ClickCallback {
    /**
     * Counts down on the get-code text view. It starts after a code request succeeds and is
     * cancelled in onDestroy.
     */
    public SmsCodeTimer countDownTimer;
    /**
     * One validity flag per input, each rewritten by that field's watcher; sending is true only
     * while a code request is in flight.
     */
    public boolean mobileValid, codeValid, passwordValid, passwordAgainValid, sending;
    /**
     * Countdown length in milliseconds, ticking every 1000 ms.
     */
    public long countdownMillis = 60_000;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("找回密码");
        hideRightView();
        String phone = getIntent().getStringExtra("phone");
        viewHelper.setOnClickListeners(this, R.id.tv_back, R.id.tv_get_code, R.id.tv_submit);
        countDownTimer = new SmsCodeTimer(viewHelper.getTextView(R.id.tv_get_code), countdownMillis, 1000);
        // The countdown starts on opening only when countdownMillis differs from the default
        // 60,000.
        if (countdownMillis != 60_000) {
            countDownTimer.start();
        }
        viewHelper.addTextWatcher(R.id.ed_mobile, (str, len) -> {
            if (PhoneValidator.isValidPhone(str)) {
                mobileValid = true;
            } else {
                mobileValid = false;
            }
            updateSubmitButton();
        });
        if (!TextUtils.isEmpty(phone)) {
            viewHelper.setText(R.id.ed_mobile, phone);
        }
        viewHelper.addTextWatcher(R.id.ed_code, (str, len) -> {
            // The code is valid at exactly 6 characters; 5 or 7 both leave it invalid.
            if (len == 6) {
                codeValid = true;
            } else {
                codeValid = false;
            }
            updateSubmitButton();
        });

        viewHelper.addTextWatcher(R.id.ed_password, (str, len) -> {
            // Each password field needs at least 8 characters: length 7 gives false and 8 gives
            // true.
            if (len < 8) {
                passwordValid = false;

            } else {
                passwordValid = true;
            }
            updateSubmitButton();
        });

        viewHelper.addTextWatcher(R.id.ed_password_again, (str, len) -> {

            if (len < 8) {
                passwordAgainValid = false;
            } else {
                passwordAgainValid = true;
            }
            updateSubmitButton();
        });
    }

    /**
     * Changes the drawable and the enabled state together, so a disabled button also looks
     * disabled.
     */
    public final void updateSubmitButton() {
        if (mobileValid && codeValid && passwordValid && passwordAgainValid) {
            viewHelper.setBackgroundResource(R.id.tv_submit, R.drawable.login_up2);
            viewHelper.setEnabled(R.id.tv_submit, true);
        } else {

            viewHelper.setBackgroundResource(R.id.tv_submit, R.drawable.login_up);
            viewHelper.setEnabled(R.id.tv_submit, false);
        }
    }


    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_code:
                sendSmsCode();
                break;
            case R.id.tv_submit:
                if (!PhoneValidator.isValidPhone(viewHelper.getText(R.id.ed_mobile))) {
                    ToastUtil.showToast("请检查您的手机号是否输入正确");
                    return;
                }
                // The watchers only check lengths, so matching passwords is enforced here, and a
                // mismatch stops before any request.
                if (!viewHelper.getText(R.id.ed_password).equals(viewHelper.getText(R.id.ed_password_again))) {
                    ToastUtil.showToast("两次输入的密码不一致");
                    return;
                }
                submitReset();
                break;
        }
    }

    public final void sendSmsCode() {
        // Ignores taps while a code request is in flight, so repeated taps send only one request.
        if (sending) {
            return;
        }
        if (viewHelper.getText(R.id.ed_mobile).isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!PhoneValidator.isValidPhone(viewHelper.getText(R.id.ed_mobile))) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        sending = true;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", viewHelper.getText(R.id.ed_mobile));
        HttpUtils.getInstance().post(ApiAddress.GETMOBILESMSCODE, paramMap, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean data) {
                // The countdown starts only after the server accepts the request. sending is
                // cleared on both outcomes, so a later tap can request again.
                countDownTimer.start();
                sending = false;
                ToastUtil.showToast(data.getMsg());
            }

            @Override
            public void onFailure(String errorMsg) {
                sending = false;
            }
        });

    }

    public final void submitReset() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", viewHelper.getText(R.id.ed_mobile));
        paramMap.put("smsCode", viewHelper.getText(R.id.ed_code));
        paramMap.put("pwd", viewHelper.getText(R.id.ed_password));
        HttpUtils.getInstance().post(ApiAddress.FORGETPWD, paramMap, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean data) {
                ToastUtil.showToast(data.getMsg());
                // The success panel appears only for result code 1; any other code just shows the
                // server's message.
                if (data.getCode() == 1) {
                    viewHelper.setVisible(R.id.ll_success, true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the code button once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
