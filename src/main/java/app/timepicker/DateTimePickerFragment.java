/*
 * Shows a bottom-sheet dialog with month-day, hour, minute and second wheels for picking a moment
 * between fifteen days ago and now, and reports it as a "yyyy年MM月dd日 HH:mm:ss" string. setRange
 * stores the mode and the two bounds. onResume calls initWheels to fill and position the wheels.
 * The wheel-change listeners rebuild the lower wheels whenever an upper wheel moves onto or off an
 * edge entry, so the oldest day starts at the current clock time and today ends near it. The OK
 * handler rebuilds the string, compares it with the stored bound through toMillis, and passes it
 * to the listener.
 */
package app.timepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cncoderx.wheelview.Wheel3DView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.resources2.LayoutRes;
import app.resources2.ViewResourceIds;
import app.util3.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerFragment extends BottomSheetDialogFragment {

    /**
     * Receives the picked time from the OK button. When it is null, OK only dismisses the dialog.
     */
    public OnTimeSetListener listener;

    /**
     * Sixteen slots: index 0 is fifteen days ago and index 15 is today. dayEntries refills this
     * array in place and returns it, so every caller shares the same array.
     */
    public String[] dateEntries = new String[16];
    /**
     * Each entry builder reassigns this field to the current time. The OK handler therefore reads
     * the year and month from the most recent builder call.
     */
    public Calendar calendar = Calendar.getInstance();
    public Wheel3DView monthDayWheel;
    public Wheel3DView hourWheel;
    public Wheel3DView minuteWheel;
    public Wheel3DView secondWheel;
    public boolean isEndTime;
    public String startTime = null;
    public String endTime = null;

    /**
     * Parses the dash form "yyyy-MM-dd HH:mm:ss" into epoch milliseconds. It returns 0 when
     * parsing fails, so a bad string compares as earlier than any real time.
     */
    public long toMillis(String times) {

        SimpleDateFormat bartDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = bartDateFormat.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return  date.getTime();
    }

    /**
     * Returns the first exact match in entries. A null array, a null or empty key, or no match all
     * give 0, so an unmatched value falls back to the first wheel entry.
     */
    public final int indexOf(String[] entries, String key) {
        if (entries != null && key != null  && !key.equals("")) {
            for (int i = 0; i < entries.length; i++) {
                if (key.equals(entries[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    // Selects the stored time on the wheels, or a default position when none is set
    public final void initWheels(boolean isEndTime) {
        // The stored strings must follow the "yyyy年MM月dd日 HH:mm:ss" layout: characters 5 to 9 hold
        // "MM月dd", 12 to 13 the hour, 15 to 16 the minute and 18 to 19 the second. A shorter
        // string makes substring throw StringIndexOutOfBoundsException.
        String[] days = dayEntries();
        monthDayWheel.setEntries(days);
        String time;
        // The end-time mode opens on startTime and the start-time mode opens on endTime.
        if (isEndTime) {
            time = startTime;
        } else {
            time = endTime;
        }
        if (time != null && !"".equals(time)) {
            // The wheel labels carry the unit suffix, so each extracted number gets the matching
            // suffix before the lookup.
            int dayIndex = indexOf(days, time.substring(5, 10));
            String[] hours = hourEntries(dayIndex);
            int hourIndex = indexOf(hours, time.substring(12, 14) + "时");
            monthDayWheel.setCurrentIndex(dayIndex);
            hourWheel.setEntries(hours);
            hourWheel.setCurrentIndex(hourIndex);
            // Marks today's last allowed hour. Only in that case is the minute list cut off at the
            // current minute.
            boolean isLastHour = dayIndex == monthDayWheel.getItemSize() - 1 && hourIndex == hourWheel.getItemSize() - 1;
            // Marks the first hour on the oldest day. There the minute list starts at the current
            // minute instead of 00.
            boolean isFirstHour = dayIndex == 0 && hourIndex == 0;
            String[] minutes = minuteEntries(isLastHour && hourWheel.getItemSize() == hourWheel.getCurrentIndex() + 1,
                    isFirstHour && hourWheel.getCurrentIndex() == 0);
            int minuteIndex = indexOf(minutes, time.substring(15, 17) + "分");
            minuteWheel.setEntries(minutes);
            minuteWheel.setCurrentIndex(minuteIndex);
            boolean isLastMinute = isLastHour && minuteWheel.getItemSize() - 1 == minuteIndex;
            boolean isFirstMinute = isFirstHour && minuteIndex == 0;
            String[] seconds = secondEntries(isLastMinute && minuteWheel.getItemSize() == minuteWheel.getCurrentIndex() + 1,
                    isFirstMinute && minuteIndex == 0);
            int secondIndex = indexOf(seconds, time.substring(18, 20) + "秒");
            secondWheel.setEntries(seconds);
            secondWheel.setCurrentIndex(secondIndex);
        } else {
            // With no stored time, the wheels open on day index 7, which is eight days ago.
            // Because that index is neither edge, all four wheels get full lists: 24 hours, 60
            // minutes and 60 seconds.
            monthDayWheel.setEntries(dayEntries());
            monthDayWheel.setCurrentIndex(7);

            String[] hours = hourEntries(7);
            hourWheel.setEntries(hours);
            hourWheel.setCurrentIndex(12);      //先设置集合，在设置索引

            minuteWheel.setEntries(minuteEntries(false, false));
            minuteWheel.setCurrentIndex(30);

            secondWheel.setEntries(secondEntries(false, false));
            secondWheel.setCurrentIndex(30);
        }
    }
    /**
     * Builds hour labels for one day index. Today (15) gets 00 up to the current hour, the oldest
     * day (0) gets the current hour up to 23, and every other day gets 00 to 23. For example, at
     * hour 14 today has 15 entries, "00时" to "14时", while index 0 has 10 entries, "14时" to "23时".
     */
    public final String[] hourEntries(int dayIndex) {
        String[] entries;
        calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (dayIndex == 15)    //获取可选择的小时长度
        {
            // At hour 0 both branches give one entry, because hour + 1 is also 1.
            if (hour == 0) {
                entries = new String[1];
            } else {
                entries = new String[hour + 1];
            }

        } else if (dayIndex == 0) {
            entries = new String[24 - hour];
            // Labels start at the current hour, so slot i - hour holds hour i.
            for (int i = hour; i - hour < entries.length; i++) {
                if (i <= 9) {
                    entries[i - hour] = "0" + i + "时";
                } else {
                    entries[i - hour] = i + "时";
                }
            }
            return entries;
        } else {
            entries = new String[24];
        }
        for (int i = 0; i < entries.length; i++) {
            if (i <= 9) {
                entries[i] = "0" + i + "时";
            } else {
                entries[i] = i + "时";
            }
        }
        return entries;
    }

    /**
     * isEndHour gives 00 up to the current minute (Minute + 1 entries). isZeroHour gives the
     * current minute up to 59. Otherwise all 60 minutes are listed. When both flags are true,
     * isEndHour wins.
     */
    public final String[] minuteEntries(boolean isEndHour, boolean isZeroHour) {
        String[] results;
        calendar = Calendar.getInstance();
        int Minute = calendar.get(Calendar.MINUTE);

        if (isEndHour) {

            if (Minute == 0) {
                results = new String[1];
            } else {
                results = new String[Minute + 1];
            }
        } else if (isZeroHour) {
            results = new String[60 - Minute];
            for (int i = Minute; i - Minute < results.length; i++) {
                if (i <= 9) {
                    results[i - Minute] = "0" + i + "分";
                } else {
                    results[i - Minute] = i + "分";
                }
            }
            return results;
        } else {
            results = new String[60];
        }

        for (int i = 0; i < results.length; i++) {
            if (i <= 9) {
                results[i] = "0" + i + "分";
            } else {
                results[i] = i + "分";
            }
        }
        return results;
    }

    /**
     * Formats each of the 16 days as "MM月dd" by stepping back (15 - i) whole days from now. The
     * largest offset is 15 × 86,400,000 = 1,296,000,000 ms, which still fits in int arithmetic.
     */
    public final String[] dayEntries() {

        DateFormat sdf = new SimpleDateFormat("MM月dd");
        for (int i = 0; i < dateEntries.length; i++) {
            String daytime = sdf.format(new Date().getTime() - ((15 - i) * 24 * 60 * 60 * 1000));
            dateEntries[i] = daytime;
        }
        return dateEntries;
    }
    /**
     * isEndMinute gives second entries, from 00 up to one below the current second, or a single
     * "00秒" when second is 0. istime gives the current second up to 59. Otherwise all 60 seconds
     * are listed.
     */
    public final String[] secondEntries(boolean isEndMinute, boolean istime) {
        String[] results;
        calendar = Calendar.getInstance();
        int second = calendar.get(Calendar.SECOND);

        if (isEndMinute) {

            if (second == 0) {
                results = new String[1];
            } else {
                results = new String[second];
            }
        } else if (istime) {
            results = new String[60 - second];
            for (int i = second; i - second < results.length; i++) {
                if (i <= 9) {
                    results[i - second] = "0" + i + "秒";
                } else {
                    results[i - second] = i + "秒";
                }
            }
            return results;
        } else {
            results = new String[60];
        }

        for (int i = 0; i < results.length; i++) {
            if (i <= 9) {
                results[i] = "0" + i + "秒";
            } else {
                results[i] = i + "秒";
            }
        }
        return results;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom layout replaces the default content, and the four wheels are looked up from
        // it. These fields must be set before onResume, because initWheels writes to them.
        BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);

        // 设置自定义布局
        View view = View.inflate(getContext(), LayoutRes.dialog_bottom_sheet_time, null);
        dialog.setContentView(view);

        monthDayWheel =view.findViewById(ViewResourceIds.wvMonthDay);
        hourWheel = view.findViewById(ViewResourceIds.wvHous);
        minuteWheel = view.findViewById(ViewResourceIds.wvMinute);
        secondWheel = view.findViewById(ViewResourceIds.wvSecond);

        // Only moves that touch an edge day rebuild the lower wheels. Passing newIndex rebuilds
        // the hours for the new day, so leaving an edge restores the full 24 hours. A direct jump
        // between 15 and 0 runs both blocks, and the second block's lists are the ones that
        // remain.
        monthDayWheel.setOnWheelChangedListener((wheelView, index, newIndex) -> {
            if (newIndex == 15 || index == 15) {
                hourWheel.setEntries(hourEntries(newIndex));
                hourWheel.setCurrentIndex(0);
                // Because the hour resets to index 0, the minute list is cut off only when today
                // has a single hour, which happens just after midnight.
                minuteWheel.setEntries(minuteEntries((hourWheel.getItemSize() - 1 == hourWheel.getCurrentIndex()), false));
                minuteWheel.setCurrentIndex(0);
                secondWheel.setEntries(secondEntries(minuteWheel.getItemSize() - 1 == minuteWheel.getCurrentIndex(), false));
                secondWheel.setCurrentIndex(0);

            }
            if (newIndex == 0 || index == 0) {
                hourWheel.setEntries(hourEntries(newIndex));
                hourWheel.setCurrentIndex(0);
                boolean istime = false;
                // On the oldest day, resetting to the first hour means the minutes must start at
                // the current minute, and then the seconds must start at the current second.
                if (newIndex == 0 && hourWheel.getCurrentIndex() == 0) {
                    istime = true;
                }
                minuteWheel.setEntries(minuteEntries(false, istime));
                minuteWheel.setCurrentIndex(0);
                boolean istimes = false;
                if (istime && minuteWheel.getCurrentIndex() == 0) {
                    istimes = true;
                }
                secondWheel.setEntries(secondEntries(false, istimes));
                secondWheel.setCurrentIndex(0);
            }

        });

        hourWheel.setOnWheelChangedListener((wheelView, index, newIndex) -> {
            // Entering or leaving the last hour matters only on today, the last day. There the
            // minute list is cut off at the current minute when the hour wheel now sits on its
            // last entry. On other days the full list is restored.
            if ((index == hourWheel.getItemSize() - 1) || (newIndex == hourWheel.getItemSize() - 1)) {

                if (monthDayWheel.getCurrentIndex() == monthDayWheel.getItemSize() - 1) {
                    minuteWheel.setEntries(minuteEntries((hourWheel.getItemSize() - 1 == hourWheel.getCurrentIndex()), false));
                    minuteWheel.setCurrentIndex(0);
                    secondWheel.setEntries(secondEntries((minuteWheel.getItemSize() - 1 == minuteWheel.getCurrentIndex()), false));
                    secondWheel.setCurrentIndex(0);
                } else {
                    minuteWheel.setEntries(minuteEntries(false, false));
                    minuteWheel.setCurrentIndex(0);
                    secondWheel.setEntries(secondEntries(false, false));
                    secondWheel.setCurrentIndex(0);
                }
            }
            // Entering or leaving the first hour matters only on the oldest day. There the minutes
            // start at the current minute while the hour is at index 0.
            if ((newIndex == 0) || (index == 0)) {

                if (monthDayWheel.getCurrentIndex() == 0) {
                    boolean istime = false;
                    if (hourWheel.getCurrentIndex() == 0) {
                        istime = true;
                    }
                    minuteWheel.setEntries(minuteEntries(false, istime));
                    minuteWheel.setCurrentIndex(0);
                    boolean istimes = false;
                    if (istime && minuteWheel.getCurrentIndex() == 0) {
                        istimes = true;
                    }
                    secondWheel.setEntries(secondEntries(false, istimes));
                    secondWheel.setCurrentIndex(0);
                } else {
                    minuteWheel.setEntries(minuteEntries(false, false));
                    minuteWheel.setCurrentIndex(0);
                    secondWheel.setEntries(secondEntries(false, false));
                    secondWheel.setCurrentIndex(0);
                }
            }

        });
        minuteWheel.setOnWheelChangedListener((wheelView, index, newIndex) -> {
            // The seconds are limited only when today and its last hour are both selected. The
            // current minute index then decides whether the cut-off list or the full list applies.
            if (((newIndex == minuteWheel.getItemSize() - 1) || (index == minuteWheel.getItemSize() - 1))
                    && monthDayWheel.getCurrentIndex() == monthDayWheel.getItemSize() - 1 && hourWheel.getItemSize() - 1 == hourWheel.getCurrentIndex()) {
                secondWheel.setEntries(secondEntries((minuteWheel.getItemSize() - 1 == minuteWheel.getCurrentIndex()), false));
                secondWheel.setCurrentIndex(0);
            }
            // The mirror case is the oldest day at its first hour. Selecting its first minute
            // makes the seconds start at the current second.
            if (((index == 0) || (newIndex == 0))
                    && monthDayWheel.getCurrentIndex() == 0 && hourWheel.getCurrentIndex() == 0) {
                boolean istimes = false;
                if (minuteWheel.getCurrentIndex() == 0) {
                    istimes = true;
                }
                secondWheel.setEntries(secondEntries(false, istimes));
                secondWheel.setCurrentIndex(0);
            }


        });

        view.findViewById(ViewResourceIds.ok).setOnClickListener(vn -> {
            if (listener != null) {
                // The "MM月dd" label gives the month as its first two characters. The unit suffixes
                // become colons, which yields "HH:mm:ss".
                String month_day = monthDayWheel.getItem(monthDayWheel.getCurrentIndex()).toString();
                String day = month_day.substring(0,2);
                String hour = hourWheel.getItem(hourWheel.getCurrentIndex()).toString().replace("时", ":");
                String minute = minuteWheel.getItem(minuteWheel.getCurrentIndex()).toString().replace("分", ":");
                String second = secondWheel.getItem(secondWheel.getCurrentIndex()).toString().replace("秒","");
                String dayss;
                // The sixteen-day window can cross New Year. A December label picked while the
                // calendar says January therefore belongs to the previous year.
                if(day.startsWith("12"))
                {
                    if (calendar.get(Calendar.MONTH) + 1 == 1) {
                        dayss = (calendar.get(Calendar.YEAR) - 1) + "年" + month_day + "日 " + hour + minute + second;
                    } else {
                        dayss = calendar.get(Calendar.YEAR) + "年" + month_day + "日 " + hour + minute + second;
                    }
                }else
                {
                        dayss = calendar.get(Calendar.YEAR) + "年" + month_day + "日 " + hour + minute + second;
                }

                // Turns the display form into the dash form that toMillis parses.
                String formatTime = dayss.replace("年", "-").replace("月", "-").replace("日", "");

                //先判断是开始时间还是结束时间来选择需要比较的时间
                if (isEndTime ){
                    if (endTime != null && !("").equals(endTime)) {
                        String formattedEnd = endTime.replace("年", "-").replace("月", "-").replace("日", "");
                        long start = toMillis(formatTime);
                        long end = toMillis(formattedEnd);
                        String time2 = "formatTime=" + formatTime + "--end=" + formattedEnd + start;
                        if (start - end >= 0) {
                            // Returning here skips dismiss, so the sheet stays open for another
                            // choice.
                            ToastUtil.showToast("开始时间不能大于结束时间");
                            return;
                        }
                    }


                }
                else {
                    if(startTime != null && !"".equals(startTime)) {
                        String formattedStart = startTime.replace("年", "-").replace("月", "-").replace("日", "");
                        long start = toMillis(formattedStart);
                        long end = toMillis(formatTime);
                        String time2 = "formatTime=" + formatTime + "--end=" + end + formattedStart;
                        if (start - end >= 0) {

                            ToastUtil.showToast("开始时间不能大于结束时间");
                            return;
                        }
                    }
                }

                // Hands over the display form "yyyy年MM月dd日 HH:mm:ss", not the dash form.
                listener.onTimeSet(dayss, isEndTime);
            }
            dismiss();
        });
        view.findViewById(ViewResourceIds.tv_cancle).setOnClickListener(vn -> dismiss());


        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The sheet's parent view is made transparent and cannot be dragged away. Its behavior is
        // kept so that onStart can expand it.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setHideable(false);    //设置向下滑动是否隐藏
        monthDayWheel.setEntries();

        return dialog;
    }
    public BottomSheetBehavior behavior;

    @Override
    public void onResume() {
        super.onResume();
        // The wheels are rebuilt on every resume, so the edge lists follow the current clock and
        // the stored range.
        reloadWheels();

    }

    @Override
    public void onStart() {
        super.onStart();

        // onCreateDialog assigns behavior before onStart runs, so the sheet opens fully expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dayEntries();
    }
    public final void reloadWheels() {
        initWheels(isEndTime);
    }
    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }
    /**
     * The bounds must use the "yyyy年MM月dd日 HH:mm:ss" form, because initWheels slices them by
     * position and the OK check converts them with replace. Call this before showing, since
     * onResume reads these values.
     */
    public void setRange(boolean isEndTime, String starttTime,String endtTime) {
        this.isEndTime = isEndTime;
        this.startTime = starttTime;
        this.endTime = endtTime;
    }

    public interface OnTimeSetListener {
        void onTimeSet(String dayss, boolean isEndTime);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
