// Stand-in for the AMap map SDK's MapView (a map renderer): a plain view that draws what its AMap keeps.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {
    private AMap map;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
        BitmapDescriptorFactory.init(context);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Empty in this stub, as are the next four lifecycle calls, while the SDK's MapView creates
     * and runs its map through them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }

    /** Shows the view above the point (x, y), or removes the shown one when view is null. */
    void showInfoWindow(View view, int x, int y) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (view != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = x - view.getMeasuredWidth() / 2;
            params.topMargin = y - view.getMeasuredHeight();
            infoWindow = view;
            addView(view, params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getMap().draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift is handled, as a tap; unlike the SDK's map, drags and pinches never move the
        // camera here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            getMap().onTap((int) event.getX(), (int) event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
