/*
 * Holds integer identifiers as public static final int fields of a final class, and declares
 * nothing else apart from a static initializer. The names appear in lexical order by character
 * code, so uppercase names come first and numbered suffixes sort as text. The values rise strictly
 * in that same order, so no two fields share a value. The values are not contiguous: runs of
 * consecutive ids are broken by gaps, and no field holds a skipped value. Seven fields have no
 * initializer and get their values in the static block at the end, so they behave differently from
 * the rest at compile time.
 */
package app.resources;

/**
 * Every field except the seven set in the static block is a constant expression, so the compiler
 * copies its value into each class that reads it. Changing such a value here has no effect on
 * those readers until they are recompiled too.
 */
public final class ResourceIds {
    /**
     * BOTTOM_END at 0x7f0a0001 is the smallest value in the class and wrap_content at the end is
     * the largest, so any value outside that closed range matches no field here.
     */
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    /**
     * The four BaseQuickAdapter_ ids run consecutively from 0x7f0a0003 to 0x7f0a0006. No field
     * holds 0x7f0a0007 or 0x7f0a0008, so adding one to the last id of a run does not reach the
     * next field.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;
    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;
    /**
     * FixedBehind, FixedFront, MatchLayout, Scale and Translate sort ahead of every lowercase name
     * because uppercase letters have smaller character codes. Their values are likewise lower than
     * those of any lowercase field.
     */
    public static final int FixedBehind = 0x7f0a0009;
    public static final int FixedFront = 0x7f0a000a;
    public static final int MatchLayout = 0x7f0a000c;
    /**
     * Scale and the lowercase scale further down are separate fields, because Java names are
     * case-sensitive. They hold 0x7f0a000f and 0x7f0a0406, so picking the wrong case silently
     * yields a different id rather than a compile error.
     */
    public static final int Scale = 0x7f0a000f;
    public static final int TOP_END = 0x7f0a0010;
    public static final int TOP_START = 0x7f0a0011;
    public static final int Translate = 0x7f0a0012;
    public static final int accessibility_action_clickable_span = 0x7f0a0013;
    /**
     * The 32 accessibility_custom_action_ fields fill 0x7f0a0014 through 0x7f0a0033 without gaps,
     * but their suffixes are in text order, so the number in a name is not an offset from _0. For
     * example, _1 is 0x7f0a0015, but 0x7f0a0014 + 2 gives 0x7f0a0016, which is _10, while _2 is
     * actually 0x7f0a0020. To get the id for an index, reference the named field instead of
     * computing it.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0014;
    public static final int accessibility_custom_action_1 = 0x7f0a0015;
    public static final int accessibility_custom_action_10 = 0x7f0a0016;
    public static final int accessibility_custom_action_11 = 0x7f0a0017;
    public static final int accessibility_custom_action_12 = 0x7f0a0018;
    public static final int accessibility_custom_action_13 = 0x7f0a0019;
    public static final int accessibility_custom_action_14 = 0x7f0a001a;
    public static final int accessibility_custom_action_15 = 0x7f0a001b;
    public static final int accessibility_custom_action_16 = 0x7f0a001c;
    public static final int accessibility_custom_action_17 = 0x7f0a001d;
    public static final int accessibility_custom_action_18 = 0x7f0a001e;
    public static final int accessibility_custom_action_19 = 0x7f0a001f;
    public static final int accessibility_custom_action_2 = 0x7f0a0020;
    public static final int accessibility_custom_action_20 = 0x7f0a0021;
    public static final int accessibility_custom_action_21 = 0x7f0a0022;
    public static final int accessibility_custom_action_22 = 0x7f0a0023;
    public static final int accessibility_custom_action_23 = 0x7f0a0024;
    public static final int accessibility_custom_action_24 = 0x7f0a0025;
    public static final int accessibility_custom_action_25 = 0x7f0a0026;
    public static final int accessibility_custom_action_26 = 0x7f0a0027;
    public static final int accessibility_custom_action_27 = 0x7f0a0028;
    public static final int accessibility_custom_action_28 = 0x7f0a0029;
    public static final int accessibility_custom_action_29 = 0x7f0a002a;
    public static final int accessibility_custom_action_3 = 0x7f0a002b;
    public static final int accessibility_custom_action_30 = 0x7f0a002c;
    public static final int accessibility_custom_action_31 = 0x7f0a002d;
    public static final int accessibility_custom_action_4 = 0x7f0a002e;
    public static final int accessibility_custom_action_5 = 0x7f0a002f;
    public static final int accessibility_custom_action_6 = 0x7f0a0030;
    public static final int accessibility_custom_action_7 = 0x7f0a0031;
    public static final int accessibility_custom_action_8 = 0x7f0a0032;
    public static final int accessibility_custom_action_9 = 0x7f0a0033;
    /**
     * The action_ group, from action_bar through activity_chooser_view_content, is one unbroken
     * run from 0x7f0a0036 to 0x7f0a0048, in the same lexical order as the names.
     */
    public static final int action_bar = 0x7f0a0036;
    public static final int action_bar_activity_content = 0x7f0a0037;
    public static final int action_bar_container = 0x7f0a0038;
    public static final int action_bar_root = 0x7f0a0039;
    public static final int action_bar_spinner = 0x7f0a003a;
    public static final int action_bar_subtitle = 0x7f0a003b;
    public static final int action_bar_title = 0x7f0a003c;
    public static final int action_container = 0x7f0a003d;
    public static final int action_context_bar = 0x7f0a003e;
    public static final int action_divider = 0x7f0a003f;
    public static final int action_image = 0x7f0a0040;
    public static final int action_menu_divider = 0x7f0a0041;
    public static final int action_menu_presenter = 0x7f0a0042;
    public static final int action_mode_bar = 0x7f0a0043;
    public static final int action_mode_bar_stub = 0x7f0a0044;
    public static final int action_mode_close_button = 0x7f0a0045;
    public static final int action_text = 0x7f0a0046;
    public static final int actions = 0x7f0a0047;
    public static final int activity_chooser_view_content = 0x7f0a0048;
    public static final int add = 0x7f0a004d;
    public static final int alertTitle = 0x7f0a004f;
    public static final int async = 0x7f0a0074;
    public static final int auto = 0x7f0a0075;
    /**
     * base_back_btn and the three fields after it are blank finals. Because they have no
     * initializer here, the compiler requires each to be assigned exactly once in the static
     * block, and deleting or duplicating that assignment is a compile error.
     */
    public static final int base_back_btn;
    public static final int base_right_img;
    public static final int base_right_text;
    public static final int base_title_text;
    /**
     * baseroot_view is initialized in place, so it is a compile-time constant, while its
     * neighbours base_title_text (0x7f0a0085) and basestatus_view (0x7f0a0087) are not. Of these
     * three, only baseroot_view can serve as a switch case label.
     */
    public static final int baseroot_view = 0x7f0a0086;
    /**
     * basestatus_view gets 0x7f0a0087 from the static block, which keeps the ascending order
     * between baseroot_view before it and blocking (0x7f0a008c) after it.
     */
    public static final int basestatus_view;
    public static final int blocking = 0x7f0a008c;
    public static final int bottom = 0x7f0a008e;
    public static final int buttonPanel = 0x7f0a00a1;
    public static final int calendarList = 0x7f0a00a2;
    public static final int cancel_button = 0x7f0a00a9;
    public static final int center = 0x7f0a00b1;
    public static final int checkbox = 0x7f0a00b6;
    public static final int checked = 0x7f0a00b7;
    public static final int chip = 0x7f0a00ba;
    public static final int chip_group = 0x7f0a00bb;
    public static final int chronometer = 0x7f0a00bd;
    public static final int clear_text = 0x7f0a00c6;
    public static final int confirm_button = 0x7f0a00d0;
    public static final int container = 0x7f0a00d5;
    public static final int content = 0x7f0a00d6;
    public static final int contentPanel = 0x7f0a00d8;
    public static final int coordinator = 0x7f0a00de;
    public static final int custom = 0x7f0a00f4;
    public static final int customPanel = 0x7f0a00f5;
    public static final int cut = 0x7f0a00f6;
    public static final int date_picker_actions = 0x7f0a00fa;
    public static final int decor_content_parent = 0x7f0a0100;
    public static final int default_activity_button = 0x7f0a0101;
    public static final int design_bottom_sheet = 0x7f0a0103;
    public static final int design_menu_item_action_area = 0x7f0a0104;
    public static final int design_menu_item_action_area_stub = 0x7f0a0105;
    public static final int design_menu_item_text = 0x7f0a0106;
    public static final int design_navigation_view = 0x7f0a0107;
    public static final int dialog_button = 0x7f0a0109;
    public static final int dropdown_menu = 0x7f0a0115;
    public static final int edit_query = 0x7f0a0120;
    public static final int end = 0x7f0a013e;
    public static final int expand_activities_button = 0x7f0a017c;
    public static final int expanded_menu = 0x7f0a017e;
    public static final int fade = 0x7f0a017f;
    public static final int fill = 0x7f0a0185;
    public static final int filled = 0x7f0a018b;
    public static final int filter_chip = 0x7f0a018c;
    public static final int fixed = 0x7f0a0193;
    public static final int forever = 0x7f0a0199;
    public static final int ghost_view = 0x7f0a01a1;
    public static final int ghost_view_holder = 0x7f0a01a2;
    public static final int glide_custom_view_target_tag = 0x7f0a01a3;
    public static final int gone = 0x7f0a01a6;
    public static final int group_divider = 0x7f0a01a7;
    public static final int home = 0x7f0a01b1;
    public static final int icon = 0x7f0a01b6;
    public static final int icon_group = 0x7f0a01b7;
    public static final int image = 0x7f0a01c3;
    public static final int info = 0x7f0a01f3;
    public static final int invisible = 0x7f0a01f5;
    public static final int italic = 0x7f0a01f7;
    public static final int item_touch_helper_previous_elevation = 0x7f0a01f8;
    public static final int labeled = 0x7f0a021e;
    public static final int largeLabel = 0x7f0a021f;
    public static final int layout = 0x7f0a0221;
    public static final int left = 0x7f0a022b;
    public static final int line = 0x7f0a0230;
    public static final int line1 = 0x7f0a0231;
    public static final int line3 = 0x7f0a0232;
    public static final int listMode = 0x7f0a0238;
    public static final int list_item = 0x7f0a0239;
    public static final int ll = 0x7f0a0240;
    /**
     * The four load_more_ ids run consecutively from 0x7f0a0254 to 0x7f0a0257, in the order
     * complete, end, fail, loading.
     */
    public static final int load_more_load_complete_view = 0x7f0a0254;
    public static final int load_more_load_end_view = 0x7f0a0255;
    public static final int load_more_load_fail_view = 0x7f0a0256;
    public static final int load_more_loading_view = 0x7f0a0257;
    public static final int loading_progress = 0x7f0a025a;
    public static final int loading_text = 0x7f0a025b;
    public static final int masked = 0x7f0a026e;
    public static final int message = 0x7f0a0273;
    public static final int mini = 0x7f0a0276;
    /**
     * month_grid through month_title (0x7f0a0279 to 0x7f0a027e) and the mtrl_ fields after them,
     * up to multiply (0x7f0a0293), form one unbroken run of 27 values.
     */
    public static final int month_grid = 0x7f0a0279;
    public static final int month_navigation_bar = 0x7f0a027a;
    public static final int month_navigation_fragment_toggle = 0x7f0a027b;
    public static final int month_navigation_next = 0x7f0a027c;
    public static final int month_navigation_previous = 0x7f0a027d;
    public static final int month_title = 0x7f0a027e;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a027f;
    public static final int mtrl_calendar_days_of_week = 0x7f0a0280;
    public static final int mtrl_calendar_frame = 0x7f0a0281;
    public static final int mtrl_calendar_main_pane = 0x7f0a0282;
    public static final int mtrl_calendar_months = 0x7f0a0283;
    public static final int mtrl_calendar_selection_frame = 0x7f0a0284;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0285;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0286;
    public static final int mtrl_card_checked_layer_id = 0x7f0a0287;
    public static final int mtrl_child_content_container = 0x7f0a0288;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0289;
    public static final int mtrl_picker_fullscreen = 0x7f0a028a;
    public static final int mtrl_picker_header = 0x7f0a028b;
    public static final int mtrl_picker_header_selection_text = 0x7f0a028c;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a028d;
    public static final int mtrl_picker_header_toggle = 0x7f0a028e;
    public static final int mtrl_picker_text_input_date = 0x7f0a028f;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a0290;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a0291;
    public static final int mtrl_picker_title_text = 0x7f0a0292;
    public static final int multiply = 0x7f0a0293;
    /**
     * navigation_header_container at 0x7f0a0388 follows multiply at 0x7f0a0293, which is the
     * largest gap between neighbouring fields, so no field here holds a value in between.
     */
    public static final int navigation_header_container = 0x7f0a0388;
    public static final int none = 0x7f0a039c;
    public static final int normal = 0x7f0a039d;
    public static final int notification_background = 0x7f0a039e;
    public static final int notification_main_column = 0x7f0a039f;
    public static final int notification_main_column_container = 0x7f0a03a0;
    public static final int off = 0x7f0a03a1;
    public static final int on = 0x7f0a03a3;
    public static final int outline = 0x7f0a03a9;
    public static final int packed = 0x7f0a03ac;
    public static final int parallax = 0x7f0a03ad;
    public static final int parent = 0x7f0a03ae;
    public static final int parentPanel = 0x7f0a03af;
    public static final int parent_matrix = 0x7f0a03b0;
    public static final int password_toggle = 0x7f0a03b1;
    public static final int percent = 0x7f0a03b3;
    public static final int pin = 0x7f0a03c1;
    public static final int progressBar1 = 0x7f0a03ca;
    public static final int progress_circular = 0x7f0a03cc;
    public static final int progress_horizontal = 0x7f0a03cd;
    public static final int radio = 0x7f0a03d6;
    public static final int recyclerView = 0x7f0a03d9;
    public static final int right = 0x7f0a03e5;
    public static final int right_icon = 0x7f0a03e7;
    public static final int right_side = 0x7f0a03e8;
    /**
     * rootcontent_view, like toproot_view and the unset base_ fields, gets its value (0x7f0a03f1)
     * only from the static block, which still places it between right_side (0x7f0a03e8) and
     * rounded (0x7f0a03f5).
     */
    public static final int rootcontent_view;
    public static final int rounded = 0x7f0a03f5;
    public static final int save_non_transition_alpha = 0x7f0a0404;
    public static final int save_overlay_view = 0x7f0a0405;
    public static final int scale = 0x7f0a0406;
    public static final int screen = 0x7f0a040c;
    public static final int scrollIndicatorDown = 0x7f0a040e;
    public static final int scrollIndicatorUp = 0x7f0a040f;
    public static final int scrollView = 0x7f0a0410;
    public static final int scrollable = 0x7f0a0411;
    public static final int search_badge = 0x7f0a0412;
    public static final int search_bar = 0x7f0a0413;
    public static final int search_button = 0x7f0a0416;
    public static final int search_close_btn = 0x7f0a0417;
    public static final int search_edit_frame = 0x7f0a0418;
    public static final int search_go_btn = 0x7f0a0419;
    public static final int search_mag_icon = 0x7f0a041a;
    public static final int search_plate = 0x7f0a041b;
    public static final int search_src_text = 0x7f0a041c;
    public static final int search_voice_btn = 0x7f0a041d;
    public static final int select_dialog_listview = 0x7f0a0420;
    public static final int selected = 0x7f0a0421;
    public static final int shortcut = 0x7f0a0424;
    public static final int slide = 0x7f0a042c;
    public static final int smallLabel = 0x7f0a042d;
    public static final int snackbar_action = 0x7f0a0432;
    public static final int snackbar_text = 0x7f0a0433;
    public static final int spacer = 0x7f0a0436;
    public static final int split_action_bar = 0x7f0a0439;
    public static final int spread = 0x7f0a043a;
    public static final int spread_inside = 0x7f0a043b;
    public static final int src_atop = 0x7f0a043c;
    public static final int src_in = 0x7f0a043d;
    public static final int src_over = 0x7f0a043e;
    /**
     * The five srl_classics_ ids and srl_tag form the unbroken run from 0x7f0a043f to 0x7f0a0444.
     */
    public static final int srl_classics_arrow = 0x7f0a043f;
    public static final int srl_classics_center = 0x7f0a0440;
    public static final int srl_classics_progress = 0x7f0a0441;
    public static final int srl_classics_title = 0x7f0a0442;
    public static final int srl_classics_update = 0x7f0a0443;
    public static final int srl_tag = 0x7f0a0444;
    public static final int start = 0x7f0a0446;
    public static final int stretch = 0x7f0a0454;
    public static final int submenuarrow = 0x7f0a0455;
    public static final int submit_area = 0x7f0a0456;
    public static final int tabMode = 0x7f0a0460;
    /**
     * The tag_ ids are not contiguous: after tag_accessibility_pane_title at 0x7f0a0464 the next
     * is tag_screen_reader_focusable at 0x7f0a0468, and 0x7f0a0469 is also skipped before
     * tag_transition_group.
     */
    public static final int tag_accessibility_actions = 0x7f0a0461;
    public static final int tag_accessibility_clickable_spans = 0x7f0a0462;
    public static final int tag_accessibility_heading = 0x7f0a0463;
    public static final int tag_accessibility_pane_title = 0x7f0a0464;
    public static final int tag_screen_reader_focusable = 0x7f0a0468;
    public static final int tag_transition_group = 0x7f0a046a;
    public static final int tag_unhandled_key_event_manager = 0x7f0a046b;
    public static final int tag_unhandled_key_listeners = 0x7f0a046c;
    public static final int test_checkbox_android_button_tint = 0x7f0a0470;
    public static final int test_checkbox_app_button_tint = 0x7f0a0471;
    public static final int text = 0x7f0a0472;
    public static final int text2 = 0x7f0a0473;
    public static final int textSpacerNoButtons = 0x7f0a0475;
    public static final int textSpacerNoTitle = 0x7f0a0476;
    public static final int text_input_end_icon = 0x7f0a0479;
    public static final int text_input_start_icon = 0x7f0a047a;
    public static final int textinput_counter = 0x7f0a047f;
    public static final int textinput_error = 0x7f0a0480;
    public static final int textinput_helper_text = 0x7f0a0481;
    public static final int time = 0x7f0a0489;
    public static final int title = 0x7f0a048e;
    public static final int titleDividerNoCustom = 0x7f0a0490;
    public static final int title_template = 0x7f0a0491;
    public static final int top = 0x7f0a0494;
    public static final int topPanel = 0x7f0a0495;
    /**
     * toproot_view is assigned 0x7f0a0497 in the static block, which places it between topPanel at
     * 0x7f0a0495 and touch_outside at 0x7f0a0499.
     */
    public static final int toproot_view;
    public static final int touch_outside = 0x7f0a0499;
    /**
     * The five transition_ fields run consecutively from 0x7f0a049a to 0x7f0a049e.
     */
    public static final int transition_current_scene = 0x7f0a049a;
    public static final int transition_layout_save = 0x7f0a049b;
    public static final int transition_position = 0x7f0a049c;
    public static final int transition_scene_layoutid_cache = 0x7f0a049d;
    public static final int transition_transform = 0x7f0a049e;
    public static final int tvMsgText = 0x7f0a04af;
    public static final int tv_cancle = 0x7f0a04cd;
    public static final int tv_check_in_check_out = 0x7f0a04d1;
    public static final int tv_day = 0x7f0a04e3;
    public static final int tv_month = 0x7f0a0512;
    public static final int tv_ok = 0x7f0a051c;
    public static final int tv_prompt = 0x7f0a0528;
    public static final int unchecked = 0x7f0a056f;
    public static final int uniform = 0x7f0a0570;
    public static final int unlabeled = 0x7f0a0571;
    public static final int up = 0x7f0a0573;
    public static final int view_offset_helper = 0x7f0a058e;
    public static final int visible = 0x7f0a05cc;
    public static final int wrap = 0x7f0a05d5;
    public static final int wrap_content = 0x7f0a05d6;

    // assigned at class init, so these are not compile-time constants
    static {
        // The block runs once, when the class is initialized. Reading one of the seven fields it
        // sets from another class triggers that initialization, whereas reading a constant field
        // such as BOTTOM_END does not, because its value was copied into the reader at compile
        // time.
        base_back_btn = 0x7f0a0082;
        base_right_img = 0x7f0a0083;
        base_right_text = 0x7f0a0084;
        base_title_text = 0x7f0a0085;
        basestatus_view = 0x7f0a0087;
        // No assignment here reads another field, so the order of the seven assignments does not
        // affect the results.
        rootcontent_view = 0x7f0a03f1;
        toproot_view = 0x7f0a0497;
    }
}
