package app.ui.form;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a day picker: the days it allows, the day it opens on and who hears the pick.
 */
public class TimePickerBuilder {

    public Context context;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public OnTimeSelectListener listener;

    public TimePickerBuilder(Context context) {
        this.context = context;
    }

    public static TimePickerBuilder create(Context context) {
        return new TimePickerBuilder(context);
    }

    public static TimePickerBuilder with(Context context) {
        return new TimePickerBuilder(context);
    }

    /**
     * Either end may be null for no bound on that side.
     */
    public TimePickerBuilder setRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        return setRange(startDate, endDate);
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View view);
    }
}
