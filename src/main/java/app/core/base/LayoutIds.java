package app.core.base;

import com.brivolix.zhazhabao.R;

/**
 * Layout ids of the base screens.
 */
public final class LayoutIds {
    public static final int activity_base = R.layout.activity_base;
}
