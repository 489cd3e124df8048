/*
 * An AppCompatEditText that adds nothing of its own; the two constructors serve creation from code
 * and inflation from layout attributes.
 */
package com.brivolix.zhazhabao.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框 (the name field of the apply screen).
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
