// Stand-in for the cncoderx WheelView library's WheelView: entries on a wheel, dragged up and down, the middle one selected.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private int currentIndex;
    private float dragOffset;
    private float lastY;
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to View and the text size, item height and row count are fixed,
     * so wheel attributes set in XML have no effect, unlike the library's WheelView, which reads
     * its own.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(sp);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (sp * 2.2f);
    }

    public void setEntries(CharSequence... entries) {
        setEntries(Arrays.asList(entries));
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        currentIndex = Math.max(0, Math.min(currentIndex, this.entries.size() - 1));
        invalidate();
    }

    public int getItemSize() {
        return entries.size();
    }

    public CharSequence getItem(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public CharSequence getCurrentItem() {
        return getItem(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = entries.isEmpty() ? 0 : Math.max(0, Math.min(index, entries.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < entries.size(); i++) {
            float y = centerY + (i - currentIndex) * itemHeight + dragOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == currentIndex ? 0xff333333 : 0xffaaaaaa);
            canvas.drawText(entries.get(i).toString(), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** A drag moves the wheel; on release it settles on the nearest entry and reports the change. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int oldIndex = currentIndex;
                // A release snaps by rounding the drag to whole items, with no fling: with 35px
                // items a drag of -50 gives round(1.43) = 1, the next entry, while the library's
                // wheel keeps scrolling at the swipe's speed.
                int steps = Math.round(-dragOffset / itemHeight);
                setCurrentIndex(currentIndex + steps);
                if (oldIndex != currentIndex && onWheelChangedListener != null) {
                    onWheelChangedListener.onChanged(this, oldIndex, currentIndex);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
