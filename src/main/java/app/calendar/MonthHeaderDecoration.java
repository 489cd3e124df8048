/*
 * Draws a pinned month title strip over the calendar list after its items are drawn. The title is
 * the label of the first visible item. If a visible item of view type 2 has a different label and
 * its top is inside the strip, the strip shifts up by that overlap, so the next month's row pushes
 * the title off.
 */
package app.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtaro.comment.calendar.CalendarList;

/**
 * 月份headerView
 *
 */

public class MonthHeaderDecoration extends RecyclerView.ItemDecoration {

    public Paint backgroundPaint,textPaint,dividerPaint;

    public MonthHeaderDecoration() {
        super();
        backgroundPaint = new Paint();
        textPaint = new Paint();
        dividerPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#ffffff"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setAntiAlias(true);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void onDrawOver( Canvas c,  RecyclerView parent,  RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int topMargin = 40;
        if(parent.getChildCount() <=0)
            return;
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        // Converts 40 dp to pixels, rounded: at density 3, 40 * 3 + 0.5 = 120.5 truncates to 120
        // px.
        topMargin = (int) (topMargin * density + 0.5f);

        CalendarList.CalendarAdapter adapter = (CalendarList.CalendarAdapter) parent.getAdapter();
        //当前headerView显示的日期
        View childView = parent.getChildAt(0);
        int itemPosition = parent.getChildAdapterPosition(childView);
        DayInfo dayInfo = adapter.dayInfos.get(itemPosition);
        String monthDate = dayInfo.getLabel();
        //下个一个月的月初日期
        String nextMonthStartDate = "";
        // With no type-2 child visible these defaults make the shift test fail, because
        // childViewTop equals topMargin and is not less.
        int childViewTop = topMargin;
        for(int i=0; i<parent.getChildCount(); i++) {
            View itemView = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(itemView);
            if(holder.getItemViewType() == 2) {
                childView = itemView;
                itemPosition = parent.getChildAdapterPosition(childView);
                dayInfo = adapter.dayInfos.get(itemPosition);
                nextMonthStartDate = dayInfo.getLabel();
                childViewTop = itemView.getTop();
                break;
            }
        }
        int rectTop = 0;
        if(!nextMonthStartDate.equals(monthDate) && childViewTop < topMargin) {
            // Example with a 120 px strip: a type-2 child at top 45 with a new label gives rectTop
            // = -(120 - 45) = -75, so the strip spans -75 to 45.
            rectTop -= (topMargin-childViewTop);
        }
        c.drawRect(parent.getLeft(), rectTop, parent.getRight(), rectTop + topMargin, backgroundPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((15.0f*density + 0.5f));
        // The y value is the text baseline, placed halfway down the strip; for the example above
        // it is (-75 + 120) / 2 = 22.
        c.drawText(monthDate, parent.getRight()/2, (rectTop + topMargin)/2, textPaint);

    }
}
