// Stand-in for the cncoderx WheelView library's Wheel3DView (the same wheel, drawn flat here).
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;

public class Wheel3DView extends WheelView {
    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
