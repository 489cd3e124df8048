/*
 * Popup with three options, each mapped to an integer code. Any click notifies the optional
 * listener with that code and then dismisses the popup.
 */
package app.factory.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.SimplePopupWindow;

public class ScanTypePopup extends SimplePopupWindow implements ClickCallback {

    public OnTypeSelectListener listener;

    public ScanTypePopup(Context context) {
        super(context);
    }

    @Override
    public void OnClickListener(View view) {
        // The codes are fixed: tv_cancellation gives 0, tv_manual_cancel gives 1 and tv_qrcode
        // gives 2. Receivers switch on these numbers, so reordering them changes what callers do.
        switch (view.getId()){
            case R.id.tv_cancellation:
                if (listener != null) {
                    listener.onTypeSelected(0);
                }
                break;
            case R.id.tv_manual_cancel:
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                break;
            case R.id.tv_qrcode:
                if (listener != null) {
                    listener.onTypeSelected(2);
                }
                break;
        }
        // Runs for every click, including ids not matched above, so the popup always closes after
        // a tap.
        dismiss();
    }


    @Override
    public void initView(View anchorView) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent colour drawable, so only the layout's own background is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        viewHelper.setOnClickListeners(this,R.id.tv_cancellation, R.id.tv_manual_cancel, R.id.tv_qrcode);
    }


    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }



    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }


    @Override
    public int getLayoutId() {
        return R.layout.popupwindow_factorymanagement;
    }

}
