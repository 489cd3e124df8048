/*
 * Runs the phone-number sign-in screen, where one input field takes either an SMS code or a
 * password, and the user can switch between the two modes. init connects the click handler, fills
 * in the saved phone and password from preferences, sets up the code countdown and the input
 * validator that enables the login button, then requests the agreement text, the privacy text and
 * the version check. OnClickListener handles every tap. login posts the credentials and, on
 * success, stores the user, caches the company logo in the local database and opens either
 * SetPasswordActivity or MainActivity. The agreement and privacy fields work as a cache: a tap
 * opens the web page only after its fetch has succeeded, and otherwise starts the fetch again.
 */
package com.brivolix.zhazhabao.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.MainActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.UpdateData;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.SaveLogoData;
import com.brivolix.zhazhabao.ui.WebActivity;
import com.brivolix.zhazhabao.ui.home.EtcData;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.push.vendor.PushManager;

import app.dialog.HintDialog;
import app.dialog.UpdateDialog;
import app.util2.AppUtils;
import app.util2.BitmapUtils;
import app.util2.InputValidator;
import app.util2.SmsCodeTimer;
import app.util3.PrefsHelper;
import app.util3.ToastUtil;
import app.listener.ClickCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements ClickCallback {

    /**
     * Shows the update prompt for checkVersion; it is created in init before checkVersion runs and
     * is dismissed in onDestroy.
     */
    public UpdateDialog loadingDialog;
    /**
     * False means the shared input field holds an SMS code and true means it holds a password; the
     * screen starts in code mode.
     */
    public boolean passwordMode = false;
    /**
     * Each stays null until its fetch succeeds, and while it is null, tapping the matching link
     * fetches again instead of opening the page.
     */
    public EtcData privacyData, agreementData;
    /**
     * Counts down on the get-code view; it starts after a successful code request, or at once in
     * init when countDownMillis differs from its default.
     */
    public SmsCodeTimer codeTimer;
    /**
     * Set while a code request is in flight so repeated taps do not send a second request; both
     * callbacks clear it.
     */
    public boolean codeSending;
    /**
     * savedPassword and savedCode hold the field text for the mode that is not shown, so switching
     * modes brings back what was typed; init preloads savedPassword from preferences.
     */
    public String savedPassword;
    public String savedCode;
    /**
     * Shown when login fails with a numeric code; its confirm button opens the apply-for-access
     * screen.
     */
    public HintDialog hintDialog;
    public InputValidator inputWatcher;
    /**
     * Countdown length in milliseconds, 60 000 by default; init starts the timer at once only when
     * this has been changed from that value.
     */
    public long countDownMillis = 60 * 1000L;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_passwod:
                Intent intent = new Intent(this, FindPasswordActivity.class);
                //判断电话有没有输入，若有，传到下个界面
                if(!TextUtils.isEmpty(viewHelper.getText(R.id.edt_phone))){
                    intent.putExtra("phone",viewHelper.getText(R.id.edt_phone));
                }
                startActivity(intent);
                break;
            case R.id.tv_apply_use://申请使用
                skipActivity(ApplyUseActivity.class);
                break;
            case R.id.ll_check://勾选用户协议与隐私政策
                // Tapping the row flips the checkbox, so the whole row acts as the checkbox's tap
                // area.
                viewHelper.getCheckBox(R.id.checkbox).setChecked(!viewHelper.getCheckBox(R.id.checkbox).isChecked());
                break;
            case R.id.tv_service://客服
                AppUtils.dialPhone(this, AppUtils.servicePhone);
                break;
            case R.id.tv_agreement://用户协议
                // The page opens only when the text is already cached; otherwise this tap just
                // fetches it, and the user must tap again after it arrives.
                if (agreementData == null) {
                    loadAgreement();
                } else {
                    WebActivity.launch(this, "用户协议", agreementData.agreement);
                }
                break;
            case R.id.tv_get_code://获取验证码
                requestCode();
                break;
            case R.id.tv_privacy://隐私协议
                if (privacyData == null) {
                    loadPrivacy();
                } else {
                    WebActivity.launch(this, "隐私政策", privacyData.privacy);
                }
                break;
            case R.id.tv_login://登录
                // Login goes ahead only when the agreement checkbox is ticked.
                if (viewHelper.getCheckBox(R.id.checkbox).isChecked()) {
                    login();
                } else {
                    ToastUtil.showToast("请阅读并勾选用户协议与隐私政策");
                }
                break;
            case R.id.tv_password_mode:
                // Saves the text typed in the current mode before flipping, so the other mode's
                // text can be put back below.
                if (passwordMode) {
                    savedPassword = viewHelper.getText(R.id.edt_password);
                } else {
                    savedCode = viewHelper.getText(R.id.edt_password);
                }
                passwordMode = !passwordMode;
                // Passwords may be up to 19 characters and SMS codes up to 6.
                viewHelper.getEditText(R.id.edt_password).setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordMode ? 19 : 6) {
                }});
                viewHelper.setVisible(R.id.tv_get_code, !passwordMode);
                viewHelper.setVisible(R.id.tv_forget_passwod, passwordMode);
                viewHelper.setText(R.id.tv_password_mode, passwordMode ? "切换验证码登录" : "切换密码登录");
                viewHelper.setText(R.id.tv_password, passwordMode ? "密码" : "验证码");
                viewHelper.getEditText(R.id.edt_password).setHint(passwordMode ? "请输入密码" : "请输入验证码");
                // Password mode masks the text; code mode uses a numeric keyboard.
                viewHelper.getEditText(R.id.edt_password).setInputType(passwordMode ? (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) : InputType.TYPE_CLASS_NUMBER);
                // Puts back the text kept for the new mode; for example, typing 1234 as a code,
                // switching to password and switching back shows 1234 again.
                viewHelper.setText(R.id.edt_password, passwordMode ? savedPassword : savedCode);
                break;
        }
    }

    /***
     * 版本校验
     */
    public final void checkVersion() {
        // Sends the installed version as fixed values: code 203 and name 2.0.3.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        params.put("versionCode", 203);
        params.put("versionName", "2.0.3");

        HttpUtils.getInstance().post(ApiAddress.VERSIONCONTROL, params, new HttpLiveData<UpdateData>(this) {

            @Override
            public void onSucceed(BaseBean<UpdateData> bean) {
                // Shows the prompt only when the server's version code is strictly greater than
                // 203; for example, 204 shows the dialog and 203 does not.
                if (203 < bean.getBeanData().versionCode) {
                    loadingDialog.showUpdate(bean.getBeanData());
                }

            }

            // A failed check is ignored, so it never stops sign-in.
            @Override
            public void onFailure(String errStr) {

            }
        });
    }

    /**
     * Fetches the agreement text into agreementData and shows a loading indicator until either
     * callback hides it; init calls this, and a tap calls it again while the data is still null.
     */
    public final void loadAgreement() {
        HashMap<String, String> params = new HashMap<>();
        showLoding();
        HttpUtils.getInstance().post(ApiAddress.GETAGREEMENTURL, params, new HttpLiveData<EtcData>(this) {
            @Override
            public void onFailure(String errStr) {
                ToastUtil.showToast("获取用户协议失败，请重新尝试");
                hideLoding();
            }

            @Override
            public void onSucceed(BaseBean<EtcData> bean) {
                agreementData = bean.getBeanData();
                hideLoding();
            }
        });
    }

    /**
     * Works the same way as loadAgreement but fills privacyData.
     */
    public final void loadPrivacy() {
        HashMap<String, String> params = new HashMap<>();
        showLoding();
        HttpUtils.getInstance().post(ApiAddress.GETPRIVACYURL, params, new HttpLiveData<EtcData>(this) {
            @Override
            public void onFailure(String errStr) {
                ToastUtil.showToast("获取隐私政策失败，请重新尝试");
                hideLoding();
            }

            @Override
            public void onSucceed(BaseBean<EtcData> bean) {
                privacyData = bean.getBeanData();
                hideLoding();
            }
        });
    }

    /**
     * Checks the phone and the active field, then posts the credentials; only the key for the
     * active mode is sent.
     */
    public final void login() {
        if (viewHelper.getText(R.id.edt_phone).isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            return;
        } else if (viewHelper.getText(R.id.edt_phone).length() < 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (viewHelper.getText(R.id.edt_password).isEmpty()) {
            ToastUtil.showToast(passwordMode ? "请输入密码" : "请输入验证码");
            return;
        }
        hideInput();
        showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", viewHelper.getText(R.id.edt_phone));
        // Sends the push client id along with the login request.
        params.put("clientId", PushManager.get(LoginActivity.this).getClientId(LoginActivity.this));
        // The key is pwd in password mode and smsCode in code mode.
        params.put(passwordMode ? "pwd" : "smsCode", viewHelper.getText(R.id.edt_password));

        HttpUtils.getInstance().post(ApiAddress.WLLOGIN, params, new HttpLiveData<User>(this) {
            @Override
            public void onFailure(String errStr) {
                hideLoding();
            }

            @Override
            public void onSucceed(BaseBean<User> d) {
                hideLoding();
                // Stores the user object and the phone so init can fill in the field next time;
                // the password is stored only after password logins.
                PrefsHelper.getInstance().saveObject(d.getBeanData());
                PrefsHelper.getInstance().saveString(viewHelper.getText(R.id.edt_phone), "phone");
                if (passwordMode) {
                    PrefsHelper.getInstance().saveString(viewHelper.getText(R.id.edt_password), "password");
                }

                //判断logo是否存在，存在则下载并保存到本地数据库
                if (d != null && d.getBeanData() != null && d.getBeanData().tmsWLUser != null && d.getBeanData().tmsWLUser.logoImg != null && !"".equals(d.getBeanData().tmsWLUser.logoImg)) {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
                    requestBuilder.load(d.getBeanData().tmsWLUser.logoImg);
                    // Glide loads the logo asynchronously, and when the bitmap arrives it is
                    // Base64-encoded and written under the user's id.
                    requestBuilder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                String encodeBitmapToBase64 = BitmapUtils.encodeBitmapToBase64(resource);
                                SaveLogoData dataMould = new SaveLogoData();
                                dataMould.setId(d.getBeanData().tmsWLUser.id);
                                dataMould.setBase64(encodeBitmapToBase64);
                                ZZBDatabase.getInstance(getApplicationContext()).getSaveLogoDao().install(dataMould);
                            }
                        }


                    });
                }
                // An isChangePwd of "0" opens the set-password screen and leaves this screen on
                // the back stack; otherwise the main screen opens and this one finishes.
                if (d.getBeanData().tmsWLUser.isChangePwd.equals("0")) {
                    skipActivity(SetPasswordActivity.class);
                } else {
                    skipActivity(MainActivity.class);
                    finish();
                }

                //设置别名
                try {
                    // The alias is the mobile number from the response; any exception here is
                    // caught, so the screen change above still stands.
                    PushManager.get(LoginActivity.this).setAlias(d.getBeanData().tmsWLUser.mobile);
                } catch (Exception e) {
                    e.getStackTrace();
                }


            }

            @Override
            public void onFailure(int code) {
                hideLoding();
                if (!hintDialog.isShowing()) {
                    hintDialog.show();
                }

            }
        });
    }

    /**
     * Requests an SMS code for the entered phone; the countdown starts only when the request
     * succeeds.
     */
    public final void requestCode() {
        if (codeSending) {
            return;
        }
        if (viewHelper.getText(R.id.edt_phone).isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            return;
        } else if (viewHelper.getText(R.id.edt_phone).length() < 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        // Set before the post, so a second tap during the request returns at the top of this
        // method.
        codeSending = true;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", viewHelper.getText(R.id.edt_phone));
        HttpUtils.getInstance().post(ApiAddress.GETMOBILECAPTCHA, params, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onSucceed(BaseBean bean) {
                codeTimer.start();
                codeSending = false;
            }

            @Override
            public void onFailure(String errStr) {
                codeSending = false;
            }
        });
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // A SESSION_TIMEOUT extra of -1 logs out of the push service before the screen is built;
        // when the extra is missing it defaults to 0 and nothing happens.
        int timeOutCode = getIntent().getIntExtra("SESSION_TIMEOUT", 0);
        if (timeOutCode == -1) {
            PushManager.get(this).logout(LoginActivity.this);
        }

        hideTopView();

        hintDialog = new HintDialog(this);
        hintDialog.setContentText(getResources().getString(R.string.login_hint));
        hintDialog.setConfirmBackground(R.color.color_6FBF78);
        hintDialog.setConfirmListener(view -> skipActivity(ApplyUseActivity.class));

        // Brings back the phone and password that a successful login saved.
        String phone = PrefsHelper.getInstance().loadString("phone");
        savedPassword = PrefsHelper.getInstance().loadString("password");
        viewHelper.setText(R.id.edt_phone, phone);
        viewHelper.setOnClickListeners(this, R.id.tv_forget_passwod, R.id.tv_apply_use, R.id.ll_check, R.id.tv_service, R.id.tv_agreement,
                R.id.tv_get_code, R.id.tv_password_mode, R.id.tv_login, R.id.tv_privacy);

        // Ticks once per second over countDownMillis.
        codeTimer = new SmsCodeTimer(viewHelper.getTextView(R.id.tv_get_code), countDownMillis, 1000);
        if (countDownMillis != 60 * 1000L) {
            codeTimer.start();
        }
        inputWatcher = new InputValidator();
        // Watches both fields with lengths 11 and 6; the listener switches the login button's
        // background, text colour and enabled state.
        inputWatcher.bindEditTexts(new EditText[]{viewHelper.getEditText(R.id.edt_phone), viewHelper.getEditText(R.id.edt_password)}, 11, 6);
        inputWatcher.setListener(enable -> {
            viewHelper.setBackgroundResource(R.id.tv_login, enable ? R.drawable.login_up2 : R.color.color_eee);
            viewHelper.setEnabled(R.id.tv_login, enable);
            if (enable) {
                viewHelper.setTextColor(R.id.tv_login, getResources().getColor(R.color.color_white));
            } else {
                viewHelper.setTextColor(R.id.tv_login, getResources().getColor(R.color.color_999));
            }
        });

        // Must exist before checkVersion runs, because its success callback uses this dialog.
        loadingDialog = new UpdateDialog(this);
        loadAgreement();
        loadPrivacy();
        checkVersion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the view after the screen is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
