package com.brivolix.zhazhabao.ui.bluetooth;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ListView;

import com.brivolix.zhazhabao.R;

/**
 * A ListView whose measured height is capped at maxHeightRatio of the screen height, or at
 * maxHeight when that is smaller.
 */
public class ScrollListView extends ListView {

    /**
     * Maximum height as a ratio of the screen height
     */
    public float maxHeightRatio = 0.60f;

    /**
     * If there is a discrepancy between {@link #maxHeightRatio} and the measured screen height,
     * then the lower of the two values will be used.
     * <p>
     * This value is expressed in pixels, with 0 meaning this final value is disabled.
     */
    public float maxHeight = 0.0f;

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before updateMaxHeight, so that XML values feed the computed
        // cap.
        applyAttributes(context, attrs);
        updateMaxHeight();
    }

    public final int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int outHeight = wm.getDefaultDisplay().getHeight();
        return outHeight;
    }

    /**
     * Update the maxHeight variable based on the supplied arguments
     */
    public final void updateMaxHeight() {
        // A maxHeight of zero or less means no pixel cap was given, so the ratio alone decides:
        // 0.6 on a 2000 px screen gives 1200. Otherwise the smaller value wins, so a 900 px cap
        // stays 900. Each call compares against the last result, so repeated calls can only lower
        // the cap.
        if (maxHeight <= 0f) {
            maxHeight = maxHeightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, maxHeightRatio * getScreenHeight(getContext()));
        }
    }

    /**
     * Applies the custom attributes this view will use
     *
     * @param context The context
     * @param attrs   The view attribute set
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        // With no attribute set, the defaults stay in force: a ratio of 0.6 and no pixel cap.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        final int attributeCount = a.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // These case values are positions in R.styleable.MaxHeightView: 1 is the ratio and
                // 0 is the pixel height. Changing that attribute list changes which case each
                // attribute hits.
                case 1:
                    maxHeightRatio = a.getFloat(attr, 0.6f);
                    break;
                case 0:
                    maxHeight = a.getDimension(attr, 0f);
                    break;
            }
        }
        a.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int adjWidthMeasureSpec = widthMeasureSpec;
        int adjHeightMeasureSpec = heightMeasureSpec;


        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);


        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // In every mode the size is clamped to maxHeight and the mode is kept, so AT_MOST 1800
        // with a 1200 cap becomes AT_MOST 1200. The int cast drops fractions: a cap of 1200.6
        // gives 1200.
        if (modeHeight == MeasureSpec.EXACTLY) {


            adjHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    sizeHeight <= maxHeight ? sizeHeight : (int) maxHeight, modeHeight);
        }


        if (modeHeight == MeasureSpec.UNSPECIFIED) {


            adjHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    sizeHeight <= maxHeight ? sizeHeight : (int) maxHeight, modeHeight);
        }


        if (modeHeight == MeasureSpec.AT_MOST) {


            adjHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    sizeHeight <= maxHeight ? sizeHeight : (int) maxHeight, modeHeight);
        }

        super.onMeasure(adjWidthMeasureSpec, adjHeightMeasureSpec);

    }
}
