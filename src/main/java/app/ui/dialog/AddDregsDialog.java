/*
 * Shows a dialog with a text field and two buttons. Confirm posts the field's text as the
 * dregsName parameter. On success it notifies the optional Callback, clears the field, shows a
 * toast and closes. A failed request leaves the dialog open with the text intact, because
 * onFailure does nothing.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brivolix.zhazhabao.R;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.ui.BaseDialog;
import app.util3.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog that sends the typed name to ADDDREGS. Cancel closes it without making a request.
 */
public class AddDregsDialog extends BaseDialog implements ClickCallback {


    public Callback callback;

    public AddDregsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_addmuck;
    }

    @Override
    public void setupListeners() {
        initViewHelper();
        viewHelper.setOnClickListeners(this, R.id.tv_cancel, R.id.tv_confirm);
    }

    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The text is sent as typed, with no check for an empty value, so an empty name is
                // still posted.
                String mk = viewHelper.getText(R.id.edt_muck);
                addDregs(mk);
                break;
        }
    }

    public final void addDregs(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("dregsName", name);
        HttpUtils.getInstance().post(ApiAddress.ADDDREGS, params, new HttpLiveData<BaseBean>(activity) {

            @Override
            public void onSucceed(BaseBean<BaseBean> data) {
                // The callback may be unset. When it is set, it runs before the field is cleared
                // and the dialog is dismissed.
                if (callback != null)
                    callback.OnConfirm();
                viewHelper.setText(R.id.edt_muck, "");
                ToastUtil.showToast("添加成功");
                AddDregsDialog.this.dismiss();
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void OnConfirm();
    }
}
