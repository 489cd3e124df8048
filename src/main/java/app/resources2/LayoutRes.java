package app.resources2;

import com.brivolix.zhazhabao.R;

/**
 * Layout ids of the site monitoring screens, taken from R so they always agree with it.
 */
public final class LayoutRes {
  public static final int activity_site_area = R.layout.activity_site_area;

  public static final int activity_site_video_list = R.layout.activity_site_video_list;

  public static final int activity_video_history = R.layout.activity_video_history;

  public static final int dialog_bottom_sheet_time = R.layout.dialog_bottom_sheet_time;

  public static final int item_site_area = R.layout.item_site_area;

  public static final int item_site_video_list = R.layout.item_site_video_list;
}
