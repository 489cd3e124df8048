/*
 * Shows a day picker through TimePickerBuilder, with no lower bound and the moment of show() as
 * the upper bound. The flags set through setShowFields before show() decide which fields go into
 * the displayed text. The listener receives both that text and an ISO day.
 */
package app.common.ui.widget.dialog;

import android.content.Context;

import java.util.Calendar;

import app.ui.form.TimePickerBuilder;
import app.util.DateUtil;

/**
 * Picks a day up to today. The listener gets the day as shown (only the fields asked for, e.g.
 * "2024年05月01日") and as "yyyy-MM-dd".
 */
public class DateSelectDialog {

    public Context context;
    public boolean showYear = true, showMonth = true, showDay = true;
    public OnDateSelectListener listener;

    public DateSelectDialog(Context context) {
        this.context = context;
    }

    public void setShowFields(boolean showYear, boolean showMonth, boolean showDay) {
        this.showYear = showYear;
        this.showMonth = showMonth;
        this.showDay = showDay;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The pattern is built when show() is called. For example, showYear=false gives "MM月dd日",
        // and all three flags false give an empty pattern.
        String pattern = (showYear ? "yyyy年" : "") + (showMonth ? "MM月" : "") + (showDay ? "dd日" : "");
        TimePickerBuilder.with(context)
                .setRange(null, Calendar.getInstance())
                .setOnTimeSelectListener((date, view) -> {
                    // With no listener set, the pick is dropped.
                    if (listener != null) {
                        listener.onDateSelect(DateUtil.format(pattern, date), DateUtil.format("yyyy-MM-dd", date));
                    }
                })
                .build()
                .show();
    }

    public interface OnDateSelectListener {
        void onDateSelect(String date, String day);
    }
}
