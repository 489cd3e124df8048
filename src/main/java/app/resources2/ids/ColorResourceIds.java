package app.resources2.ids;

import com.brivolix.zhazhabao.R;

/**
 * Colour ids, taken from R so they always agree with it.
 */
public final class ColorResourceIds {
  public static final int tran = R.color.tran;
}
