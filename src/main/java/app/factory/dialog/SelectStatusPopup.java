/*
 * Full-width drop-down list of status options. Tapping one of the TextViews passes its shown text
 * to the listener and closes; tapping the container view only closes. The fifth option and its
 * divider are revealed only when the constructor's status is "1".
 */
package app.factory.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.SimplePopupWindow;

public class SelectStatusPopup extends SimplePopupWindow implements ClickCallback {

    public String status;

    public OnSelectStatusListener listener;

    public SelectStatusPopup(Context context,String status) {
        super(context);
        this.status = status;
    }

    @Override
    public void OnClickListener(View view) {
        // The label text itself is the value delivered, so changing a label's wording changes what
        // the listener receives.
        if (view instanceof TextView){
            TextView text = (TextView) view;
            if (listener != null) {
                listener.onSelect(text.getText().toString());
            }
            dismiss();
        }else{
            dismiss();
        }
    }


    @Override
    public void initView(View anchorView) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        // viewgroup_window is registered alongside the five options, so a tap on the surrounding
        // area closes the popup without a selection, unless that view is itself a TextView.
        viewHelper.setOnClickListeners(this, R.id.viewgroup_window,
                R.id.tv_status1, R.id.tv_status2, R.id.tv_status3, R.id.tv_status4,R.id.tv_status5);
    }

    public void setListener(OnSelectStatusListener listener) {
        this.listener = listener;
    }

    public interface OnSelectStatusListener {
        void onSelect(String status);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

        // Only ever reveals these views and never hides them; for any other status their
        // visibility comes from the layout.
        if ("1".equals(status)) {
            viewHelper.setVisible(R.id.tv_status5,true);
            viewHelper.setVisible(R.id.line5,true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popupwindow_select_status;
    }
}
