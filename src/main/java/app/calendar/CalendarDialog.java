/*
 * Shows a date-range picker in a bottom sheet two-thirds of the screen tall. onCreateDialog
 * supplies the BottomSheetDialog, onCreateView inflates the calendar and wires its buttons, and
 * onStart, which runs after both, sizes and expands the sheet. The calendar's selection callback
 * keeps startDate and endDate current; OK hands them to the confirm listener only once a full
 * range is chosen, and dismissals are reported through onDismiss.
 */
package app.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivolix.zhazhabao.R;
import com.evtaro.comment.calendar.CalendarList;

import app.util3.ToastUtil;

public class CalendarDialog extends BottomSheetDialogFragment {

    public View rootView;
    public OnConfirmListener confirmListener;
    public OnDismissListener dismissListener;
    /**
     * Last range reported by the calendar; updated on each selection and read only when OK is
     * pressed.
     */
    public String startDate, endDate;


    // 屏幕高度的三分之二
    public int getSheetHeight() {
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Integer division rounds the third down, so the result can slightly exceed two-thirds:
        // 1920 gives 1920 - 640 = 1280, while 2000 gives 2000 - 666 = 1334.
        return heightPixels - heightPixels / 3;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public CalendarDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        // onStart casts getDialog() back to BottomSheetDialog, so this must keep returning that
        // type.
        return new BottomSheetDialog(getContext());
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getContext();
        rootView = inflater.inflate(R.layout.fragement_calendar, container, false);
        CalendarList calendarList = rootView.findViewById(R.id.calendarList);
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String start, String end) {
                startDate = start;
                endDate = end;

            }
        });
        rootView.findViewById(R.id.tv_cancle).setOnClickListener((View v)->{dismiss();});
        rootView.findViewById(R.id.tv_ok).setOnClickListener((View v)->{
            // The stored dates go out only when the calendar reports both ends chosen; otherwise
            // the sheet stays open and a toast asks for a range.
            if(calendarList.isRangeSelected()) {
                if(confirmListener != null) {
                    confirmListener.onConfirmed(startDate, endDate);
                }
                dismiss();
            }else {
                ToastUtil.showToast("请选择一个时间段");
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // ColorDrawable(0) is fully transparent, clearing the sheet container's default background
        // so the inflated layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        FrameLayout design_bottom_sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (design_bottom_sheet != null) {
            ViewGroup.LayoutParams layoutParams = design_bottom_sheet.getLayoutParams();

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) layoutParams;
            lp.height = getSheetHeight();
            design_bottom_sheet.setLayoutParams(lp);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(design_bottom_sheet);
            // A peek height equal to the full sheet height, plus the expanded state, opens the
            // sheet at its full two-thirds height with no half-open stop.
            behavior.setPeekHeight(getSheetHeight());

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // onStart runs on every start, so this listener is reassigned each time; tapping this
            // view hides the sheet rather than calling dismiss().
            RelativeLayout rl = rootView.findViewById(R.id.ll);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
    }

    public static interface OnConfirmListener {
        public void onConfirmed(String startDate, String endDate);
    }
    public static interface OnDismissListener {
        public void onDismissed();
    }

}
