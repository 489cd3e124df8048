/*
 * A popup offering four print options. Tapping one reports that option's tag and visible text to
 * the listener, then closes the popup.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.brivolix.zhazhabao.R;

import app.listener.ClickCallback;
import app.ui.SimplePopupWindow;

public class PrintSetPopup extends SimplePopupWindow implements ClickCallback {
    public PrintSetPopup.OnItemSelectedListener listener;

    public PrintSetPopup(Context context) {
        super(context);
    }

    @Override
    public void initView(View contentView) {
        // The value -2 is WRAP_CONTENT in ViewGroup.LayoutParams, so the popup takes its content's
        // size. The background colour -1 is ARGB 0xFFFFFFFF, opaque white.
        setHeight(-2);
        setWidth(-2);
        setBackgroundDrawable(new ColorDrawable(-1));
        viewHelper.setOnClickListeners(this, R.id.tv_unite1, R.id.tv_unite2, R.id.tv_unite3, R.id.tv_unite4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popupwindow_print_set;
    }

    public void setListener(PrintSetPopup.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnClickListener(View v) {
        // Only TextView clicks are handled. Each option's tag is cast to String, so a tag of
        // another type would throw a ClassCastException.
        if (v instanceof TextView) {
            TextView view = (TextView) v;
            if (listener != null) {
                listener.onItemSelected((String) view.getTag(), view.getText().toString());
            }
            dismiss();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String value, String name);
    }
}
