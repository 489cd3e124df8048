/*
 * Maps names to int IDs through public static final fields, with no methods and no state beyond
 * these values. Most fields carry their value in the declaration, which makes them compile-time
 * constants that the compiler copies into any class that reads them. A group of blank finals, such
 * as base_back_btn and tv_name, is declared without a value and assigned only in the static block
 * at the end. Callers just read fields; reading a blank final from another class triggers this
 * class's initialization, while reading an inline constant does not. Declaration order mostly
 * follows the names' character order, but numeric order can differ, as tvmark shows.
 */
package app.resources2;

/**
 * Being final stops subclassing, but Java still supplies an implicit public constructor; since
 * every member is static, an instance would carry nothing.
 */
public final class ViewResourceIds {
  /**
   * BOTTOM_END and the other names that start with an uppercase letter come first and hold the
   * lowest values, from 2131361793 on, because uppercase letters have lower character codes than
   * lowercase ones.
   */
  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int BaseQuickAdapter_databinding_support = 2131361795;

  public static final int BaseQuickAdapter_dragging_support = 2131361796;

  public static final int BaseQuickAdapter_swiping_support = 2131361797;

  public static final int BaseQuickAdapter_viewholder_support = 2131361798;

  /**
   * FixedBehind is 2131361801 while the field before it holds 2131361798, so the IDs skip numbers
   * and one ID cannot be derived by adding an offset to its neighbor.
   */
  public static final int FixedBehind = 2131361801;

  public static final int FixedFront = 2131361802;

  public static final int MatchLayout = 2131361804;

  public static final int Scale = 2131361807;

  public static final int TOP_END = 2131361808;

  public static final int TOP_START = 2131361809;

  public static final int Translate = 2131361810;

  public static final int accessibility_action_clickable_span = 2131361811;

  /**
   * The accessibility_custom_action_ suffixes sort as text, not as numbers: _0 is 2131361812, _1
   * is 2131361813, and the next value, 2131361814, belongs to _10 rather than _2.
   */
  public static final int accessibility_custom_action_0 = 2131361812;

  public static final int accessibility_custom_action_1 = 2131361813;

  public static final int accessibility_custom_action_10 = 2131361814;

  public static final int accessibility_custom_action_11 = 2131361815;

  public static final int accessibility_custom_action_12 = 2131361816;

  public static final int accessibility_custom_action_13 = 2131361817;

  public static final int accessibility_custom_action_14 = 2131361818;

  public static final int accessibility_custom_action_15 = 2131361819;

  public static final int accessibility_custom_action_16 = 2131361820;

  public static final int accessibility_custom_action_17 = 2131361821;

  public static final int accessibility_custom_action_18 = 2131361822;

  public static final int accessibility_custom_action_19 = 2131361823;

  /**
   * 2131361824 is 12 above _0's 2131361812, not 2, because the eleven names _1 and _10 through _19
   * sort ahead of _2; computing an ID as _0 plus an index n gives the wrong field for any n from 2
   * up.
   */
  public static final int accessibility_custom_action_2 = 2131361824;

  public static final int accessibility_custom_action_20 = 2131361825;

  public static final int accessibility_custom_action_21 = 2131361826;

  public static final int accessibility_custom_action_22 = 2131361827;

  public static final int accessibility_custom_action_23 = 2131361828;

  public static final int accessibility_custom_action_24 = 2131361829;

  public static final int accessibility_custom_action_25 = 2131361830;

  public static final int accessibility_custom_action_26 = 2131361831;

  public static final int accessibility_custom_action_27 = 2131361832;

  public static final int accessibility_custom_action_28 = 2131361833;

  public static final int accessibility_custom_action_29 = 2131361834;

  public static final int accessibility_custom_action_3 = 2131361835;

  public static final int accessibility_custom_action_30 = 2131361836;

  public static final int accessibility_custom_action_31 = 2131361837;

  public static final int accessibility_custom_action_4 = 2131361838;

  public static final int accessibility_custom_action_5 = 2131361839;

  public static final int accessibility_custom_action_6 = 2131361840;

  public static final int accessibility_custom_action_7 = 2131361841;

  public static final int accessibility_custom_action_8 = 2131361842;

  /**
   * _9 at 2131361843 closes the run of thirty-two accessibility_custom_action_ fields, which fill
   * 2131361812 through 2131361843 with no gap.
   */
  public static final int accessibility_custom_action_9 = 2131361843;

  public static final int action0 = 2131361845;

  public static final int action_bar = 2131361846;

  public static final int action_bar_activity_content = 2131361847;

  public static final int action_bar_container = 2131361848;

  public static final int action_bar_root = 2131361849;

  public static final int action_bar_spinner = 2131361850;

  public static final int action_bar_subtitle = 2131361851;

  public static final int action_bar_title = 2131361852;

  public static final int action_container = 2131361853;

  public static final int action_context_bar = 2131361854;

  public static final int action_divider = 2131361855;

  public static final int action_image = 2131361856;

  public static final int action_menu_divider = 2131361857;

  public static final int action_menu_presenter = 2131361858;

  public static final int action_mode_bar = 2131361859;

  public static final int action_mode_bar_stub = 2131361860;

  public static final int action_mode_close_button = 2131361861;

  public static final int action_text = 2131361862;

  public static final int actions = 2131361863;

  public static final int activity_chooser_view_content = 2131361864;

  public static final int ad_full_id = 2131361866;

  public static final int ad_small_id = 2131361867;

  public static final int ad_time = 2131361868;

  public static final int add = 2131361869;

  public static final int alertTitle = 2131361871;

  public static final int always = 2131361873;

  public static final int app_video_brightness = 2131361904;

  public static final int app_video_brightness_box = 2131361905;

  public static final int app_video_brightness_icon = 2131361906;

  public static final int async = 2131361908;

  public static final int auto = 2131361909;

  public static final int back = 2131361915;

  public static final int back_tiny = 2131361917;

  /**
   * Blank final, set to 2131361922 in the static block. It is therefore not a constant expression
   * under Java's rules: it cannot be a switch case label or an annotation element, and other
   * classes read it at run time instead of inlining it.
   */
  public static final int base_back_btn;

  /**
   * Inline constant 2131361923, one above base_back_btn's 2131361922. The compiler copies this
   * literal into the classes that read it, so a changed value reaches them only when they are
   * recompiled.
   */
  public static final int base_right_img = 2131361923;

  public static final int base_right_text = 2131361924;

  /**
   * Also assigned in the static block, to 2131361925, which falls between base_right_text
   * (2131361924) and baseroot_view (2131361926).
   */
  public static final int base_title_text;

  public static final int baseroot_view = 2131361926;

  public static final int basestatus_view = 2131361927;

  public static final int blocking = 2131361932;

  public static final int bottom = 2131361934;

  /**
   * Blank final assigned 2131361939; reading it from another class first runs this class's
   * initialization, the whole static block included.
   */
  public static final int bottom_progressbar;

  public static final int buttonPanel = 2131361953;

  public static final int calendarList = 2131361954;

  public static final int cancel_action = 2131361960;

  public static final int cancel_button = 2131361961;

  public static final int center = 2131361969;

  public static final int checkbox = 2131361974;

  public static final int checked = 2131361975;

  public static final int chip = 2131361978;

  public static final int chip_group = 2131361979;

  public static final int chronometer = 2131361981;

  public static final int clear_text = 2131361990;

  public static final int confirm_button = 2131362000;

  public static final int container = 2131362005;

  public static final int content = 2131362006;

  public static final int contentPanel = 2131362008;

  public static final int coordinator = 2131362014;

  public static final int current = 2131362035;

  public static final int custom = 2131362036;

  public static final int customPanel = 2131362037;

  public static final int cut = 2131362038;

  public static final int date_picker_actions = 2131362042;

  public static final int decor_content_parent = 2131362048;

  public static final int default_activity_button = 2131362049;

  public static final int design_bottom_sheet = 2131362051;

  public static final int design_menu_item_action_area = 2131362052;

  public static final int design_menu_item_action_area_stub = 2131362053;

  public static final int design_menu_item_text = 2131362054;

  public static final int design_navigation_view = 2131362055;

  public static final int dialog_button = 2131362057;

  public static final int dropdown_menu = 2131362069;

  public static final int duration_image_tip = 2131362070;

  public static final int duration_progressbar = 2131362071;

  public static final int edit_query = 2131362080;

  public static final int end = 2131362110;

  public static final int end_padder = 2131362111;

  /**
   * The exo_ fields fill 2131362123 through 2131362171 with no gap, one value per name in
   * character order, from exo_ad_overlay first to exo_vr last.
   */
  public static final int exo_ad_overlay = 2131362123;

  public static final int exo_artwork = 2131362124;

  public static final int exo_audio_track = 2131362125;

  public static final int exo_basic_controls = 2131362126;

  public static final int exo_bottom_bar = 2131362127;

  public static final int exo_buffering = 2131362128;

  public static final int exo_center_controls = 2131362129;

  public static final int exo_check = 2131362130;

  public static final int exo_content_frame = 2131362131;

  public static final int exo_controller = 2131362132;

  public static final int exo_controller_placeholder = 2131362133;

  public static final int exo_controls_background = 2131362134;

  public static final int exo_duration = 2131362135;

  public static final int exo_error_message = 2131362136;

  public static final int exo_extra_controls = 2131362137;

  public static final int exo_extra_controls_scroll_view = 2131362138;

  public static final int exo_ffwd = 2131362139;

  public static final int exo_ffwd_with_amount = 2131362140;

  public static final int exo_fullscreen = 2131362141;

  public static final int exo_icon = 2131362142;

  public static final int exo_main_text = 2131362143;

  public static final int exo_minimal_controls = 2131362144;

  public static final int exo_minimal_fullscreen = 2131362145;

  public static final int exo_next = 2131362146;

  public static final int exo_overflow_hide = 2131362147;

  public static final int exo_overflow_show = 2131362148;

  public static final int exo_overlay = 2131362149;

  public static final int exo_pause = 2131362150;

  public static final int exo_play = 2131362151;

  public static final int exo_play_pause = 2131362152;

  public static final int exo_playback_speed = 2131362153;

  public static final int exo_position = 2131362154;

  public static final int exo_prev = 2131362155;

  public static final int exo_progress = 2131362156;

  public static final int exo_progress_placeholder = 2131362157;

  public static final int exo_repeat_toggle = 2131362158;

  public static final int exo_rew = 2131362159;

  public static final int exo_rew_with_amount = 2131362160;

  public static final int exo_settings = 2131362161;

  public static final int exo_settings_listview = 2131362162;

  public static final int exo_shuffle = 2131362163;

  public static final int exo_shutter = 2131362164;

  public static final int exo_sub_text = 2131362165;

  public static final int exo_subtitle = 2131362166;

  public static final int exo_subtitles = 2131362167;

  public static final int exo_text = 2131362168;

  public static final int exo_time = 2131362169;

  public static final int exo_track_selection_view = 2131362170;

  public static final int exo_vr = 2131362171;

  public static final int expand_activities_button = 2131362172;

  public static final int expanded_menu = 2131362174;

  public static final int fade = 2131362175;

  public static final int fill = 2131362181;

  public static final int filled = 2131362187;

  public static final int filter_chip = 2131362188;

  public static final int fit = 2131362190;

  public static final int fixed = 2131362195;

  public static final int fixed_height = 2131362196;

  public static final int fixed_width = 2131362197;

  public static final int forever = 2131362201;

  public static final int full_id = 2131362206;

  public static final int fullscreen = 2131362207;

  public static final int ghost_view = 2131362209;

  public static final int ghost_view_holder = 2131362210;

  public static final int glide_custom_view_target_tag = 2131362211;

  public static final int gone = 2131362214;

  public static final int group_divider = 2131362215;

  /**
   * Blank final, set to 2131362217 in the static block: a final variable, but not a constant
   * variable, so it behaves like base_back_btn in switch labels and annotations.
   */
  public static final int gsyVideoPlayer;

  public static final int home = 2131362225;

  public static final int icon = 2131362230;

  public static final int icon_group = 2131362231;

  /**
   * Set in the static block to 2131362238.
   */
  public static final int im_back;

  public static final int im_novideo = 2131362241;

  public static final int image = 2131362243;

  public static final int info = 2131362291;

  public static final int invisible = 2131362293;

  public static final int italic = 2131362295;

  public static final int item_touch_helper_previous_elevation = 2131362296;

  public static final int jump_ad = 2131362332;

  public static final int labeled = 2131362334;

  public static final int largeLabel = 2131362335;

  public static final int layout = 2131362337;

  /**
   * Blank final with value 2131362339, while its counterpart layout_top just below is the inline
   * constant 2131362343; the two differ in whether they are compile-time constants.
   */
  public static final int layout_bottom;

  public static final int layout_top = 2131362343;

  public static final int left = 2131362347;

  public static final int line = 2131362352;

  public static final int line1 = 2131362353;

  public static final int line3 = 2131362354;

  public static final int listMode = 2131362360;

  public static final int list_item = 2131362361;

  /**
   * ll (2131362368), ll_empty (2131362376) and llhistory (2131362387) appear in this order because
   * the underscore's character code is lower than that of h.
   */
  public static final int ll = 2131362368;

  public static final int ll_empty;

  public static final int llhistory;

  public static final int load_more_load_complete_view = 2131362388;

  public static final int load_more_load_end_view = 2131362389;

  public static final int load_more_load_fail_view = 2131362390;

  public static final int load_more_loading_view = 2131362391;

  public static final int loading = 2131362392;

  public static final int loading_progress = 2131362394;

  public static final int loading_text = 2131362395;

  public static final int lock_screen = 2131362399;

  public static final int masked = 2131362414;

  public static final int media_actions = 2131362415;

  public static final int media_controller_compat_view_tag = 2131362416;

  public static final int message = 2131362419;

  public static final int mini = 2131362422;

  public static final int month_grid = 2131362425;

  public static final int month_navigation_bar = 2131362426;

  public static final int month_navigation_fragment_toggle = 2131362427;

  public static final int month_navigation_next = 2131362428;

  public static final int month_navigation_previous = 2131362429;

  public static final int month_title = 2131362430;

  /**
   * The mtrl_ fields fill 2131362431 through 2131362450 with no gap, and multiply follows at
   * 2131362451.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131362431;

  public static final int mtrl_calendar_days_of_week = 2131362432;

  public static final int mtrl_calendar_frame = 2131362433;

  public static final int mtrl_calendar_main_pane = 2131362434;

  public static final int mtrl_calendar_months = 2131362435;

  public static final int mtrl_calendar_selection_frame = 2131362436;

  public static final int mtrl_calendar_text_input_frame = 2131362437;

  public static final int mtrl_calendar_year_selector_frame = 2131362438;

  public static final int mtrl_card_checked_layer_id = 2131362439;

  public static final int mtrl_child_content_container = 2131362440;

  public static final int mtrl_internal_children_alpha_tag = 2131362441;

  public static final int mtrl_picker_fullscreen = 2131362442;

  public static final int mtrl_picker_header = 2131362443;

  public static final int mtrl_picker_header_selection_text = 2131362444;

  public static final int mtrl_picker_header_title_and_selection = 2131362445;

  public static final int mtrl_picker_header_toggle = 2131362446;

  public static final int mtrl_picker_text_input_date = 2131362447;

  public static final int mtrl_picker_text_input_range_end = 2131362448;

  public static final int mtrl_picker_text_input_range_start = 2131362449;

  public static final int mtrl_picker_title_text = 2131362450;

  public static final int multiply = 2131362451;

  /**
   * navigation_header_container jumps to 2131362696 from multiply's 2131362451, so the numeric
   * distance between neighboring names is no guide to anything.
   */
  public static final int navigation_header_container = 2131362696;

  public static final int never = 2131362713;

  public static final int none = 2131362716;

  public static final int normal = 2131362717;

  public static final int notification_background = 2131362718;

  public static final int notification_main_column = 2131362719;

  public static final int notification_main_column_container = 2131362720;

  public static final int off = 2131362721;

  /**
   * Blank final with value 2131362722, set in the static block, between off (2131362721) and on
   * (2131362723); those two neighbors are inline constants while this field is not.
   */
  public static final int ok;

  public static final int on = 2131362723;

  public static final int outline = 2131362729;

  public static final int packed = 2131362732;

  public static final int parallax = 2131362733;

  public static final int parent = 2131362734;

  public static final int parentPanel = 2131362735;

  public static final int parent_matrix = 2131362736;

  public static final int password_toggle = 2131362737;

  public static final int percent = 2131362739;

  public static final int pin = 2131362753;

  /**
   * Blank finals player (2131362755) and progress (2131362761) are assigned in the static block;
   * preview_layout between them stays an inline constant.
   */
  public static final int player;

  public static final int preview_layout = 2131362757;

  public static final int progress;

  public static final int progressBar1 = 2131362762;

  public static final int progress_circular = 2131362764;

  public static final int progress_horizontal = 2131362765;

  public static final int radio = 2131362774;

  public static final int recyclerView = 2131362777;

  public static final int refreshLayout;

  /**
   * Same name as PlayerResourceIds.right but a different value, 2131362789 here against 2131689573
   * there. The two are not interchangeable, and a static import of both makes a bare right
   * ambiguous.
   */
  public static final int right = 2131362789;

  public static final int right_icon = 2131362791;

  public static final int right_side = 2131362792;

  public static final int rootcontent_view = 2131362801;

  public static final int rootview = 2131362802;

  public static final int rounded = 2131362805;

  /**
   * Blank final assigned 2131362815 in the static block.
   */
  public static final int rv_site;

  public static final int save_non_transition_alpha = 2131362820;

  public static final int save_overlay_view = 2131362821;

  public static final int scale = 2131362822;

  public static final int screen = 2131362828;

  public static final int scrollIndicatorDown = 2131362830;

  public static final int scrollIndicatorUp = 2131362831;

  public static final int scrollView = 2131362832;

  public static final int scrollable = 2131362833;

  public static final int search_badge = 2131362834;

  public static final int search_bar = 2131362835;

  public static final int search_button = 2131362838;

  public static final int search_close_btn = 2131362839;

  public static final int search_edit_frame = 2131362840;

  public static final int search_go_btn = 2131362841;

  public static final int search_mag_icon = 2131362842;

  public static final int search_plate = 2131362843;

  public static final int search_src_text = 2131362844;

  public static final int search_voice_btn = 2131362845;

  public static final int select_dialog_listview = 2131362848;

  public static final int selected = 2131362849;

  public static final int shortcut = 2131362852;

  public static final int slide = 2131362860;

  public static final int smallLabel = 2131362861;

  public static final int small_close = 2131362863;

  public static final int small_id = 2131362864;

  public static final int snackbar_action = 2131362866;

  public static final int snackbar_text = 2131362867;

  public static final int spacer = 2131362870;

  public static final int spherical_gl_surface_view = 2131362872;

  public static final int split_action_bar = 2131362873;

  public static final int spread = 2131362874;

  public static final int spread_inside = 2131362875;

  public static final int src_atop = 2131362876;

  public static final int src_in = 2131362877;

  public static final int src_over = 2131362878;

  public static final int srl_classics_arrow = 2131362879;

  public static final int srl_classics_center = 2131362880;

  public static final int srl_classics_progress = 2131362881;

  public static final int srl_classics_title = 2131362882;

  public static final int srl_classics_update = 2131362883;

  public static final int srl_tag = 2131362884;

  public static final int start = 2131362886;

  /**
   * Blank final assigned 2131362890, sitting after start (2131362886) and before
   * status_bar_latest_event_content (2131362896).
   */
  public static final int status;

  public static final int status_bar_latest_event_content = 2131362896;

  public static final int stretch = 2131362900;

  public static final int submenuarrow = 2131362901;

  public static final int submit_area = 2131362902;

  public static final int surface_container = 2131362905;

  public static final int surface_view = 2131362906;

  public static final int tabMode = 2131362912;

  public static final int tag_accessibility_actions = 2131362913;

  public static final int tag_accessibility_clickable_spans = 2131362914;

  public static final int tag_accessibility_heading = 2131362915;

  public static final int tag_accessibility_pane_title = 2131362916;

  public static final int tag_screen_reader_focusable = 2131362920;

  public static final int tag_transition_group = 2131362922;

  public static final int tag_unhandled_key_event_manager = 2131362923;

  public static final int tag_unhandled_key_listeners = 2131362924;

  public static final int test_checkbox_android_button_tint = 2131362928;

  public static final int test_checkbox_app_button_tint = 2131362929;

  public static final int text = 2131362930;

  public static final int text2 = 2131362931;

  public static final int textSpacerNoButtons = 2131362933;

  public static final int textSpacerNoTitle = 2131362934;

  public static final int text_input_end_icon = 2131362937;

  public static final int text_input_start_icon = 2131362938;

  public static final int textinput_counter = 2131362943;

  public static final int textinput_error = 2131362944;

  public static final int textinput_helper_text = 2131362945;

  public static final int texture_view = 2131362946;

  public static final int thumb = 2131362951;

  /**
   * Blank final 2131362952, one above thumb (2131362951) and one below time (2131362953).
   */
  public static final int thumbImage;

  public static final int time = 2131362953;

  public static final int title = 2131362958;

  public static final int titleDividerNoCustom = 2131362960;

  public static final int title_template = 2131362961;

  public static final int top = 2131362964;

  public static final int topPanel = 2131362965;

  public static final int toproot_view = 2131362967;

  public static final int total = 2131362968;

  public static final int touch_outside = 2131362969;

  public static final int transition_current_scene = 2131362970;

  public static final int transition_layout_save = 2131362971;

  public static final int transition_position = 2131362972;

  public static final int transition_scene_layoutid_cache = 2131362973;

  public static final int transition_transform = 2131362974;

  /**
   * tvEndTime, tvNumber and tvStartTime are blank finals around the inline constant tvMsgText;
   * their values 2131362986, 2131362993 and 2131362995 surround tvMsgText's 2131362991.
   */
  public static final int tvEndTime;

  public static final int tvMsgText = 2131362991;

  public static final int tvNumber;

  public static final int tvStartTime;

  /**
   * Declared ahead of the tv_ fields, yet its value 2131363177 is above tv_title's 2131363157, so
   * declaration order is not numeric order and IDs must be looked up by name.
   */
  public static final int tvmark;

  /**
   * tv_add (2131363007) and tv_cancle (2131363021) are assigned in the static block, unlike
   * tv_check_in_check_out below them.
   */
  public static final int tv_add;

  public static final int tv_cancle;

  public static final int tv_check_in_check_out = 2131363025;

  public static final int tv_current = 2131363038;

  public static final int tv_day = 2131363043;

  /**
   * Blank final set to 2131363048, between tv_day (2131363043) and tv_duration (2131363056).
   */
  public static final int tv_device_number;

  public static final int tv_duration = 2131363056;

  public static final int tv_month = 2131363090;

  /**
   * Blank final set to 2131363097, just below tv_ok's 2131363100.
   */
  public static final int tv_name;

  public static final int tv_ok = 2131363100;

  public static final int tv_prompt = 2131363112;

  public static final int tv_title = 2131363157;

  public static final int unchecked = 2131363183;

  public static final int uniform = 2131363184;

  public static final int unlabeled = 2131363185;

  public static final int up = 2131363187;

  public static final int video_decoder_gl_surface_view = 2131363196;

  /**
   * video_full_container (2131363197) and video_item_player (2131363198) follow
   * video_decoder_gl_surface_view (2131363196) directly, but only those two are blank finals.
   */
  public static final int video_full_container;

  public static final int video_item_player;

  public static final int view_offset_helper = 2131363214;

  public static final int visible = 2131363276;

  public static final int volume_progressbar = 2131363278;

  public static final int when_playing = 2131363281;

  public static final int widget_container = 2131363282;

  public static final int wrap = 2131363285;

  public static final int wrap_content = 2131363286;

  /**
   * wvHous, wvMinute, wvMonthDay and wvSecond are all assigned in the static block, to 2131363292,
   * 2131363293, 2131363295 and 2131363296.
   */
  public static final int wvHous;

  public static final int wvMinute;

  public static final int wvMonthDay;

  public static final int wvSecond;

  /**
   * zoom, at 2131363304, is the last and highest value in this class.
   */
  public static final int zoom = 2131363304;

  static {
    // Java requires each blank final above to be assigned exactly once in this block; the class
    // fails to compile if one is missed or set twice. The assignments run top to bottom when the
    // class is first initialized.
    base_back_btn = 2131361922;
    base_title_text = 2131361925;
    bottom_progressbar = 2131361939;
    gsyVideoPlayer = 2131362217;
    im_back = 2131362238;
    layout_bottom = 2131362339;
    ll_empty = 2131362376;
    llhistory = 2131362387;
    ok = 2131362722;
    player = 2131362755;
    progress = 2131362761;
    refreshLayout = 2131362780;
    rv_site = 2131362815;
    status = 2131362890;
    thumbImage = 2131362952;
    tvEndTime = 2131362986;
    tvNumber = 2131362993;
    tvStartTime = 2131362995;
    tv_add = 2131363007;
    tv_cancle = 2131363021;
    tv_device_number = 2131363048;
    tv_name = 2131363097;
    tvmark = 2131363177;
    video_full_container = 2131363197;
    video_item_player = 2131363198;
    wvHous = 2131363292;
    wvMinute = 2131363293;
    wvMonthDay = 2131363295;
    // wvSecond's 2131363296 is the last assignment, so after this block finishes every field in
    // the class holds its final value.
    wvSecond = 2131363296;
  }
}
