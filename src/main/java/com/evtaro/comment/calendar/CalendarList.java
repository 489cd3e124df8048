/*
 * Builds one flat list of cells for a range-picking calendar. For each of the last twelve months
 * it adds a title, blank cells up to the first weekday and one cell per day, laid out seven to a
 * row with titles spanning the row. Taps reach onDayClicked, which moves DayInfo states (start,
 * middle, end, default, other) through clearRange and markRange, rebinds everything and, once both
 * ends are set, reports them as yyyy-MM-dd text. The cell states are the only selection record the
 * adapter reads when binding.
 */
package com.evtaro.comment.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.calendar.DayInfo;
import app.calendar.MonthHeaderDecoration;
import app.util.DateUtil;

/**
 * Month grids of the last twelve months, up to today, for picking a range of days: the first tap
 * sets the start, the second the end (a tap before the start moves the start instead), a third
 * starts again. Each month opens with a title row (view type 2); days after today can't be picked.
 */
public class CalendarList extends FrameLayout {

    /**
     * Number of months built, ending with the current one.
     */
    public static final int MONTHS = 12;

    public RecyclerView recyclerView;
    public CalendarAdapter adapter;
    public OnDateSelected onDateSelected;
    public DayInfo startDay, endDay;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new CalendarAdapter();
        // The list is built once, so "today" is fixed when the view is created; days that arrive
        // later stay unpickable.
        adapter.dayInfos = buildDays(Calendar.getInstance());
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles take all seven columns; blanks and days take one cell each.
                return adapter.getItemViewType(position) == 2 ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MonthHeaderDecoration());
        // Opens on the current month.
        recyclerView.scrollToPosition(adapter.dayInfos.size() - 1);
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    public boolean isRangeSelected() {
        return startDay != null && endDay != null;
    }

    public final List<DayInfo> buildDays(Calendar today) {
        List<DayInfo> days = new ArrayList<>();
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back MONTHS - 1 months from the first of this month: with today in the fifth
        // month, the grid starts on the first of the sixth month of the previous year.
        month.add(Calendar.MONTH, 1 - MONTHS);
        for (int m = 0; m < MONTHS; m++) {
            String label = DateUtil.format("yyyy年MM月", month.getTime());
            DayInfo title = new DayInfo();
            title.setText(label);
            title.setLabel(label);
            title.setState(DayInfo.TYPE_OTHER);
            days.add(title);
            // Sunday first: blank cells up to the month's first weekday.
            for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
                // A month starting on Wednesday (DAY_OF_WEEK 4) gets three blanks, for Sunday to
                // Tuesday.
                DayInfo blank = new DayInfo();
                blank.setText("");
                blank.setLabel(label);
                blank.setState(DayInfo.TYPE_OTHER);
                days.add(blank);
            }
            // Each day cell keeps today's time of day, so today itself is not after today and
            // stays pickable, while later days turn grey.
            Calendar day = (Calendar) month.clone();
            int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= max; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                DayInfo info = new DayInfo();
                info.setDate(day.getTime());
                info.setText(String.valueOf(d));
                info.setLabel(label);
                info.setKind(DayInfo.MODE_RANGE);
                info.setState(day.after(today) ? DayInfo.TYPE_OTHER : DayInfo.TYPE_DEFAULT);
                days.add(info);
            }
            month.add(Calendar.MONTH, 1);
        }
        return days;
    }

    public final void onDayClicked(DayInfo info) {
        // Blanks and titles have no date, and future days are TYPE_OTHER, so taps on them change
        // nothing.
        if (info.getDate() == null || info.getState() == DayInfo.TYPE_OTHER) {
            return;
        }
        // With no start yet, or with a finished range, the tap starts a new selection.
        if (startDay == null || endDay != null) {
            clearRange();
            startDay = info;
            info.setState(DayInfo.TYPE_START);
        } else if (info.getDate().before(startDay.getDate())) {
            startDay.setState(DayInfo.TYPE_DEFAULT);
            startDay = info;
            info.setState(DayInfo.TYPE_START);
        } else {
            // A day on or after the start ends the range; tapping the start again gives a one-day
            // range in which endDay is the same object.
            endDay = info;
            markRange();
            if (onDateSelected != null) {
                onDateSelected.selected(DateUtil.format("yyyy-MM-dd", startDay.getDate()),
                        DateUtil.format("yyyy-MM-dd", endDay.getDate()));
            }
        }
        // States may change across many cells, so the whole list is rebound.
        adapter.notifyDataSetChanged();
    }

    /**
     * TYPE_OTHER cells are left alone so that future days stay unpickable.
     */
    public final void clearRange() {
        for (DayInfo day : adapter.dayInfos) {
            if (day.getState() != DayInfo.TYPE_OTHER) {
                day.setState(DayInfo.TYPE_DEFAULT);
            }
        }
        startDay = null;
        endDay = null;
    }

    public final void markRange() {
        Date start = startDay.getDate();
        Date end = endDay.getDate();
        for (DayInfo day : adapter.dayInfos) {
            // Only days strictly between the ends are marked, so start and end keep their own
            // states.
            if (day.getDate() != null && day.getState() != DayInfo.TYPE_OTHER
                    && day.getDate().after(start) && day.getDate().before(end)) {
                day.setState(DayInfo.TYPE_MIDDLE);
            }
        }
        // In a one-day range the cell keeps TYPE_START.
        if (endDay != startDay) {
            endDay.setState(DayInfo.TYPE_END);
        }
    }

    public interface OnDateSelected {
        void selected(String start, String end);
    }

    public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<DayInfo> dayInfos = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            DayInfo info = dayInfos.get(position);
            // Titles have no date but non-empty text; blanks have no date and empty text, so they
            // are type 1 like days.
            return info.getDate() == null && !"".equals(info.getText()) ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((viewType == 2 ? 40 : 44) * density + 0.5f)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(viewType == 2 ? 15 : 14);
            if (viewType == 2) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(textView) {
            };
            textView.setOnClickListener(v -> {
                // The position is read at click time because holders are reused for other cells.
                int position = holder.getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onDayClicked(dayInfos.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DayInfo info = dayInfos.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(info.getText());
            int state = info.getState();
            if (state == DayInfo.TYPE_START || state == DayInfo.TYPE_END) {
                textView.setBackgroundColor(0xFF6FBF78);
                textView.setTextColor(Color.WHITE);
            } else if (state == DayInfo.TYPE_MIDDLE) {
                textView.setBackgroundColor(0xFFE0F7E3);
                textView.setTextColor(0xFF333333);
            } else {
                textView.setBackgroundColor(Color.WHITE);
                // Grey marks future days; blanks and titles get the normal colour.
                textView.setTextColor(state == DayInfo.TYPE_OTHER && info.getDate() != null ? 0xFFCCCCCC : 0xFF333333);
            }
        }

        @Override
        public int getItemCount() {
            return dayInfos.size();
        }
    }
}
