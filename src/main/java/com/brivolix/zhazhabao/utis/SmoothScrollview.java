/*
 * A NestedScrollView that takes the touch stream from its children once the finger has moved
 * vertically more than the touch slop since it went down.
 */
package com.brivolix.zhazhabao.utis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class SmoothScrollview extends NestedScrollView {

    public int lastTouchY;

    public int touchSlop;

    public SmoothScrollview(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public SmoothScrollview(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothScrollview(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The system touch slop, already scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                int rawX = (int) ev.getRawX();
                // Raw screen coordinates keep the measure steady while the view itself scrolls.
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int i = Math.abs(moveY - lastTouchY);
                // With slop 16, a down at 500 and a move to 520 give 20 > 16, so the gesture is
                // intercepted; smaller moves fall through to NestedScrollView's own handling.
                if(i > touchSlop){
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
