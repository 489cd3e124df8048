/*
 * Collects a name, phone number and company for a trial application and posts them to the server.
 * Each field has a focus listener that clears its red border and hint once it holds text. The
 * phone listener also checks the number's format when focus leaves. The submit button first marks
 * every empty field red, then checks the fields in order and stops at the first problem. Only when
 * all checks pass does submitApply send the trimmed values. Success shows a dialog; failure shows
 * a toast with the server's message.
 */
package com.brivolix.zhazhabao.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.view.CustomEditText;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import base.app.core.util.PhoneValidator;
import app.dialog2.SuccessDialogFragment;
import app.util3.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ApplyUseActivity extends BaseActivity {
    public CustomEditText nameEdit;
    public EditText phoneEdit, companyEdit;
    /**
     * Created once in init and shown when a submit succeeds.
     */
    public SuccessDialogFragment successDialog;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_apply_use;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideRightView();
        setTitile("申请使用");
        successDialog = new SuccessDialogFragment();
        nameEdit = (CustomEditText) viewHelper.getView(R.id.edName);
        phoneEdit = (EditText) viewHelper.getView(R.id.edPhone);
        companyEdit = viewHelper.getEditText(R.id.edCompany);
        // Runs only when focus leaves the field, and leaves an empty field untouched; emptiness is
        // flagged by the submit click instead.
        phoneEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    return;
                }
                if (!PhoneValidator.isValidPhone(phoneEdit.getText().toString().trim())) {
                    viewHelper.setVisible(R.id.tvPhone, true);
                    viewHelper.setBackgroundResource(R.id.edPhone, R.drawable.apply_use_ed_stoken_red);
                } else {
                    viewHelper.setVisible(R.id.tvPhone, false);
                    viewHelper.setBackgroundResource(R.id.edPhone, R.drawable.apply_use_ed_stoken);
                }
            }
        });

        // Unlike the phone listener, this runs on both gaining and losing focus. It only ever
        // clears the error state and never sets it.
        companyEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
                return;
            }
            if (!TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
                viewHelper.setBackgroundResource(R.id.edCompany, R.drawable.apply_use_ed_stoken);
                viewHelper.setVisible(R.id.tvCompany, false);
            }
        });

        // Same rule as the company field: a non-empty name clears its red border and hint on any
        // focus change.
        nameEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                return;
            }
            if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                viewHelper.setBackgroundResource(R.id.edName, R.drawable.apply_use_ed_stoken);
                viewHelper.setVisible(R.id.tvName, false);
            }
        });

        viewHelper.getView(R.id.tvLogin).setOnClickListener(view -> {

            // All three emptiness checks run before any return, so one tap marks every empty field
            // at once.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                viewHelper.setVisible(R.id.tvName, true);
                viewHelper.setBackgroundResource(R.id.edName, R.drawable.apply_use_ed_stoken_red);
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                viewHelper.setVisible(R.id.tvPhone, true);
                viewHelper.setBackgroundResource(R.id.edPhone, R.drawable.apply_use_ed_stoken_red);
            }
            if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
                viewHelper.setVisible(R.id.tvCompany, true);
                viewHelper.setBackgroundResource(R.id.edCompany, R.drawable.apply_use_ed_stoken_red);
            }
            // The toast checks then stop at the first failure, in the order name, phone, phone
            // format, company. A non-empty but malformed phone is caught here, although the click
            // itself does not mark that field red.
            if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                ToastUtil.showToast("请输入完整资料");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToast("请输入完整资料");
                return;
            }
            if (!PhoneValidator.isValidPhone(phoneEdit.getText().toString().trim())) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
                ToastUtil.showToast("请输入完整资料");
                return;
            }

            submitApply();

        });

    }

    public final void submitApply() {
        Map<String, String> param = new HashMap<>();
        // Values are trimmed the same way as during validation, so the text that passed the checks
        // is exactly what is sent.
        param.put("applyTrialName", nameEdit.getText().toString().trim());
        param.put("companyName", companyEdit.getText().toString().trim());
        param.put("mobile", phoneEdit.getText().toString().trim());

        HttpUtils.getInstance().post(ApiAddress.SAVEAPPLYTRIAL, param, new HttpLiveData<BaseBean>(this) {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }

            @Override
            public void onSucceed(BaseBean data) {
                successDialog.show(getSupportFragmentManager(), "apply_success");
            }
        });
    }
}
