/*
 * Wraps the platform DatePickerDialog and configures it from the builder's fields: the opening
 * day, optional minimum and maximum, and the listener.
 */
package app.ui.form;

import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * The day picker made by TimePickerBuilder; a pick hands the chosen day (at 00:00) to the
 * builder's listener.
 */
public class TimePickerView {

    public DatePickerDialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        // Without a day set on the builder, the picker opens on today.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        dialog = new DatePickerDialog(builder.context, (view, year, month, dayOfMonth) -> {
            if (builder.listener != null) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes every field, so the result is midnight of the picked day in the
                // default time zone.
                picked.clear();
                // The month arrives zero-based from DatePicker, which matches Calendar, so it is
                // passed through unchanged.
                picked.set(year, month, dayOfMonth);
                builder.listener.onTimeSelect(picked.getTime(), view);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Bounds are set in milliseconds. For example, DateSelectDialog passes the current time as
        // the end, so later days cannot be picked.
        if (builder.startDate != null) {
            dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        }
    }

    /**
     * Moves the shown day after the picker has been built.
     */
    public void setDate(Calendar date) {
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }
}
