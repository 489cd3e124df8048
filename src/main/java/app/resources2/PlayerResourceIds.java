/*
 * Groups named int IDs as static fields; fullplay_video and nomonitoring get their values in the
 * static block, so unlike the rest they are not compile-time constants.
 */
package app.resources2;

public final class PlayerResourceIds {
  public static final int fullplay_video;

  public static final int ic_huifang_left = 2131689515;

  public static final int ic_huifang_right = 2131689516;

  public static final int no_video = 2131689555;

  public static final int nomonitoring;

  public static final int right = 2131689573;

  public static final int video_left = 2131689587;

  static {
    fullplay_video = 2131689492;
    nomonitoring = 2131689556;
  }
}
