package app.module.monitor;

import com.brivolix.zhazhabao.R;

/**
 * Backgrounds of the playback button, taken from R so they always agree with it.
 */
public final class DrawableRes {
  public static final int bg_site_area = R.drawable.bg_site_area;

  public static final int bg_site_area_select = R.drawable.bg_site_area_select;
}
