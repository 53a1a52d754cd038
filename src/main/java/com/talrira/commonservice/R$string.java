/*
 * Maps each string resource name to an int identifier. Every value shares the 0x7f11 upper half,
 * and the names are in alphabetical order with values rising strictly along them, so no two names
 * share an identifier. Most fields are constant expressions that callers inline when they are
 * compiled. Seventeen are blank finals that get their numbers only in the static initializer at
 * the end, so they are read from this class at run time, and the first such read runs that block.
 */
package com.talrira.commonservice;

/**
 * The class is final and its constructor private, so it can be neither subclassed nor
 * instantiated, and every value is reached as a static field.
 */
public final class R$string {
  /**
   * The 27 abc_ names take the 27 consecutive values 0x7f110014 through 0x7f11002e, one step apart
   * in alphabetical order.
   */
  public static final int abc_action_bar_home_description = 0x7f110014;

  public static final int abc_action_bar_up_description = 0x7f110015;

  public static final int abc_action_menu_overflow_description = 0x7f110016;

  public static final int abc_action_mode_done = 0x7f110017;

  public static final int abc_activity_chooser_view_see_all = 0x7f110018;

  public static final int abc_activitychooserview_choose_application = 0x7f110019;

  public static final int abc_capital_off = 0x7f11001a;

  public static final int abc_capital_on = 0x7f11001b;

  public static final int abc_menu_alt_shortcut_label = 0x7f11001c;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f11001d;

  public static final int abc_menu_delete_shortcut_label = 0x7f11001e;

  public static final int abc_menu_enter_shortcut_label = 0x7f11001f;

  public static final int abc_menu_function_shortcut_label = 0x7f110020;

  public static final int abc_menu_meta_shortcut_label = 0x7f110021;

  public static final int abc_menu_shift_shortcut_label = 0x7f110022;

  public static final int abc_menu_space_shortcut_label = 0x7f110023;

  public static final int abc_menu_sym_shortcut_label = 0x7f110024;

  public static final int abc_prepend_shortcut_label = 0x7f110025;

  public static final int abc_search_hint = 0x7f110026;

  public static final int abc_searchview_description_clear = 0x7f110027;

  public static final int abc_searchview_description_query = 0x7f110028;

  public static final int abc_searchview_description_search = 0x7f110029;

  public static final int abc_searchview_description_submit = 0x7f11002a;

  public static final int abc_searchview_description_voice = 0x7f11002b;

  public static final int abc_shareactionprovider_share_with = 0x7f11002c;

  public static final int abc_shareactionprovider_share_with_application = 0x7f11002d;

  public static final int abc_toolbar_collapse_description = 0x7f11002e;

  /**
   * This is a blank final with no initializer, so the compiler requires the static block to assign
   * it exactly once. Its value there, 0x7f110035, keeps the ascent between 0x7f11002e above and
   * app_name's 0x7f110046 below. Because it is not a constant expression, it cannot be a switch
   * case label and is never inlined into callers.
   */
  public static final int action_invalid;

  public static final int app_name = 0x7f110046;

  public static final int appbar_scrolling_view_behavior = 0x7f11004b;

  public static final int baselib_copy_succ = 0x7f110053;

  public static final int baseui_cancel = 0x7f11005d;

  public static final int baseui_done = 0x7f11005e;

  public static final int bottom_sheet_behavior = 0x7f110063;

  public static final int bottomsheet_action_expand_halfway = 0x7f110064;

  /**
   * The twelve btn_ names from btn_agree to btn_wait take the consecutive values 0x7f110065
   * through 0x7f110070.
   */
  public static final int btn_agree = 0x7f110065;

  public static final int btn_allow = 0x7f110066;

  public static final int btn_back = 0x7f110067;

  public static final int btn_cancel = 0x7f110068;

  public static final int btn_confirm = 0x7f110069;

  public static final int btn_ensure = 0x7f11006a;

  public static final int btn_ensure2 = 0x7f11006b;

  public static final int btn_i_see = 0x7f11006c;

  public static final int btn_refuse = 0x7f11006d;

  public static final int btn_sure = 0x7f11006e;

  public static final int btn_sure_blank = 0x7f11006f;

  public static final int btn_wait = 0x7f110070;

  public static final int cancel = 0x7f110079;

  public static final int character_counter_content_description = 0x7f11007a;

  public static final int character_counter_overflowed_content_description = 0x7f11007b;

  public static final int character_counter_pattern = 0x7f11007c;

  public static final int chip_text = 0x7f11008b;

  public static final int clear_search_history_tip = 0x7f110094;

  public static final int clear_text_end_icon_content_description = 0x7f110095;

  /**
   * The static block assigns this 0x7f110096, one above clear_text_end_icon_content_description's
   * 0x7f110095. Code that compares an id against it reads the field at run time instead of a
   * copied number.
   */
  public static final int cleared;

  public static final int copy_link = 0x7f1100a2;

  public static final int courseware_image_download_fail = 0x7f1100a8;

  public static final int cpv_custom = 0x7f1100a9;

  public static final int cpv_default_title = 0x7f1100aa;

  public static final int cpv_presets = 0x7f1100ab;

  public static final int cpv_select = 0x7f1100ac;

  public static final int cpv_transparency = 0x7f1100ad;

  public static final int days_after_end_format = 0x7f1100b4;

  public static final int days_format = 0x7f1100b5;

  /**
   * This blank final is set to 0x7f1100b6, which lands between days_format (0x7f1100b5) and
   * delete_material_tip (0x7f1100b8).
   */
  public static final int days_pre_format;

  public static final int delete_material_tip = 0x7f1100b8;

  public static final int delete_post_tip = 0x7f1100b9;

  public static final int delete_question_post_tip = 0x7f1100ba;

  public static final int dsv_ex_msg_adapter_wrong_recycler = 0x7f1100bb;

  public static final int dsv_ex_msg_dont_set_lm = 0x7f1100bc;

  /**
   * The static block sets this to 0x7f1100bd, between dsv_ex_msg_dont_set_lm (0x7f1100bc) and
   * edit_4space (0x7f1100be). The alphabetical ordering of values therefore holds for the blank
   * finals as well as the constants.
   */
  public static final int edit;

  public static final int edit_4space = 0x7f1100be;

  public static final int empty_list = 0x7f1100c8;

  public static final int end_time = 0x7f1100d1;

  public static final int error_icon_content_description = 0x7f1100d7;

  public static final int exception_hint = 0x7f1100e1;

  public static final int expand_button_title = 0x7f110108;

  public static final int exposed_dropdown_menu_content_description = 0x7f11010a;

  public static final int fab_transformation_scrim_behavior = 0x7f11010b;

  public static final int fab_transformation_sheet_behavior = 0x7f11010c;

  public static final int free = 0x7f11010e;

  public static final int friend_moment = 0x7f11010f;

  public static final int go_edit = 0x7f110110;

  public static final int group_chat_image_download_fail = 0x7f110113;

  public static final int group_chat_save_succ = 0x7f110114;

  public static final int group_image_preview_file_not_found = 0x7f110118;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11011d;

  public static final int hours_after_end_format = 0x7f110121;

  /**
   * This blank final becomes 0x7f110122, one above hours_after_end_format's 0x7f110121.
   */
  public static final int hours_pre_format;

  public static final int icon_content_description = 0x7f110127;

  public static final int immediately_pay_money = 0x7f110131;

  public static final int input_info_limit = 0x7f110138;

  public static final int invite = 0x7f11013d;

  public static final int invite_4space = 0x7f11013e;

  public static final int invited = 0x7f110140;

  public static final int item_view_role_description = 0x7f110141;

  public static final int load_completed = 0x7f110198;

  public static final int loading = 0x7f11019a;

  public static final int loadmore_refresh = 0x7f11019b;

  public static final int loadmore_refreshing = 0x7f11019c;

  public static final int loadmore_release_refresh = 0x7f11019d;

  public static final int material_clock_display_divider = 0x7f1101a7;

  public static final int material_clock_toggle_content_description = 0x7f1101a8;

  public static final int material_hour_selection = 0x7f1101ab;

  public static final int material_hour_suffix = 0x7f1101ac;

  public static final int material_minute_selection = 0x7f1101ae;

  public static final int material_minute_suffix = 0x7f1101af;

  public static final int material_slider_range_end = 0x7f1101b2;

  public static final int material_slider_range_start = 0x7f1101b3;

  public static final int material_timepicker_am = 0x7f1101b4;

  public static final int material_timepicker_clock_mode_description = 0x7f1101b5;

  public static final int material_timepicker_hour = 0x7f1101b6;

  public static final int material_timepicker_minute = 0x7f1101b7;

  public static final int material_timepicker_pm = 0x7f1101b8;

  public static final int material_timepicker_select_time = 0x7f1101b9;

  public static final int material_timepicker_text_input_mode_description = 0x7f1101ba;

  /**
   * The eighteen media_picker_ names take the consecutive values 0x7f1101bd through 0x7f1101ce.
   * The upper-case READ_EXTERNAL_STORAGE name sorts first because capitals come before lower-case
   * letters in character order.
   */
  public static final int media_picker_READ_EXTERNAL_STORAGE = 0x7f1101bd;

  public static final int media_picker_all_dir_name = 0x7f1101be;

  public static final int media_picker_all_image = 0x7f1101bf;

  public static final int media_picker_all_video = 0x7f1101c0;

  public static final int media_picker_cant_play_video = 0x7f1101c1;

  public static final int media_picker_count_string = 0x7f1101c2;

  public static final int media_picker_done = 0x7f1101c3;

  public static final int media_picker_image_ori = 0x7f1101c4;

  public static final int media_picker_msg_amount_limit = 0x7f1101c5;

  public static final int media_picker_msg_size_limit = 0x7f1101c6;

  public static final int media_picker_preview = 0x7f1101c7;

  public static final int media_picker_select = 0x7f1101c8;

  public static final int media_picker_select_image_title = 0x7f1101c9;

  public static final int media_picker_select_null = 0x7f1101ca;

  public static final int media_picker_select_title = 0x7f1101cb;

  public static final int media_picker_select_video_title = 0x7f1101cc;

  public static final int media_picker_video = 0x7f1101cd;

  public static final int media_picker_video_dir_name = 0x7f1101ce;

  /**
   * This blank final receives 0x7f1101e2, between media_picker_video_dir_name (0x7f1101ce) and
   * mtrl_badge_numberless_content_description (0x7f1101e6).
   */
  public static final int minutes_pre_format;

  public static final int mtrl_badge_numberless_content_description = 0x7f1101e6;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101e7;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101e8;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101e9;

  /**
   * The 31 mtrl_picker_ names run without gaps from 0x7f1101ea to 0x7f110208, crossing from 0x1ff
   * to 0x200 in the low half at the date range end hint.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f1101ea;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101eb;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101ec;

  public static final int mtrl_picker_cancel = 0x7f1101ed;

  public static final int mtrl_picker_confirm = 0x7f1101ee;

  public static final int mtrl_picker_date_header_selected = 0x7f1101ef;

  public static final int mtrl_picker_date_header_title = 0x7f1101f0;

  public static final int mtrl_picker_date_header_unselected = 0x7f1101f1;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1101f2;

  public static final int mtrl_picker_invalid_format = 0x7f1101f3;

  public static final int mtrl_picker_invalid_format_example = 0x7f1101f4;

  public static final int mtrl_picker_invalid_format_use = 0x7f1101f5;

  public static final int mtrl_picker_invalid_range = 0x7f1101f6;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1101f7;

  public static final int mtrl_picker_out_of_range = 0x7f1101f8;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101f9;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101fa;

  public static final int mtrl_picker_range_header_selected = 0x7f1101fb;

  public static final int mtrl_picker_range_header_title = 0x7f1101fc;

  public static final int mtrl_picker_range_header_unselected = 0x7f1101fd;

  public static final int mtrl_picker_save = 0x7f1101fe;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1101ff;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110200;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110201;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110202;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110203;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110204;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110205;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110206;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110207;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110208;

  /**
   * netError sorts before the net_error_ names because 'E' precedes '_' in character order. This
   * gives it 0x7f110213, and the three numbered names after it get 0x7f110214 to 0x7f110216.
   */
  public static final int netError = 0x7f110213;

  public static final int net_error_10001 = 0x7f110214;

  public static final int net_error_10002 = 0x7f110215;

  public static final int net_error_10003 = 0x7f110216;

  public static final int net_exception = 0x7f110217;

  public static final int password_toggle_content_description = 0x7f110234;

  public static final int path_password_eye = 0x7f110235;

  public static final int path_password_eye_mask_strike_through = 0x7f110236;

  public static final int path_password_eye_mask_visible = 0x7f110237;

  public static final int path_password_strike_through = 0x7f110238;

  /**
   * The pay_ names from pay_abandon to pay_succ take the consecutive values 0x7f110239 through
   * 0x7f110244, and then pay_wait steps ahead to 0x7f110247.
   */
  public static final int pay_abandon = 0x7f110239;

  public static final int pay_continue = 0x7f11023a;

  public static final int pay_failure = 0x7f11023b;

  public static final int pay_invoking = 0x7f11023c;

  public static final int pay_method_none = 0x7f11023d;

  public static final int pay_net_error = 0x7f11023e;

  public static final int pay_order_canceled_content = 0x7f11023f;

  public static final int pay_order_canceled_ensure = 0x7f110240;

  public static final int pay_param_error = 0x7f110241;

  public static final int pay_processing = 0x7f110242;

  public static final int pay_result_process = 0x7f110243;

  public static final int pay_succ = 0x7f110244;

  public static final int pay_wait = 0x7f110247;

  public static final int periods_hint = 0x7f11024b;

  public static final int permission_apply_btn_left = 0x7f11024c;

  public static final int permission_apply_btn_right = 0x7f11024d;

  public static final int permission_apply_content_format = 0x7f11024e;

  public static final int permission_apply_fail = 0x7f11024f;

  public static final int permission_apply_fail_always = 0x7f110250;

  public static final int permission_tip_audio = 0x7f110251;

  public static final int permission_tip_camera = 0x7f110252;

  public static final int permission_tip_confirm = 0x7f110253;

  public static final int permission_tip_phone_storage = 0x7f110254;

  public static final int picker_am = 0x7f11025c;

  public static final int picker_pm = 0x7f11025d;

  public static final int picker_today = 0x7f11025e;

  public static final int pickerview_cancel = 0x7f11025f;

  public static final int pickerview_day = 0x7f110260;

  public static final int pickerview_hours = 0x7f110261;

  public static final int pickerview_minutes = 0x7f110262;

  public static final int pickerview_month = 0x7f110263;

  public static final int pickerview_seconds = 0x7f110264;

  public static final int pickerview_submit = 0x7f110265;

  public static final int pickerview_year = 0x7f110266;

  public static final int privacy_policy_content = 0x7f11026c;

  public static final int privacy_policy_link_text = 0x7f11026d;

  public static final int privacy_policy_title = 0x7f11026e;

  /**
   * These four program_ fields are blank finals that receive 0x7f110281, 0x7f110282, 0x7f110283
   * and 0x7f110289 in the static block. The two program_video_download_ fields after them keep the
   * inline constants 0x7f11028a and 0x7f11028b. Both kinds follow one ascending order, so moving a
   * field between kinds need not change its number.
   */
  public static final int program_edit_draft_abandon;

  public static final int program_edit_draft_abandon_content;

  public static final int program_edit_draft_continue;

  public static final int program_subject_index_format;

  public static final int program_video_download_content = 0x7f11028a;

  public static final int program_video_download_continue = 0x7f11028b;

  /**
   * public_name_release, public_name_test, publish and published are blank finals set to
   * 0x7f11028c, 0x7f11028d, 0x7f11028e and 0x7f110293. The constant publish_success, at
   * 0x7f110292, sits among them.
   */
  public static final int public_name_release;

  public static final int public_name_test;

  public static final int publish;

  public static final int publish_success = 0x7f110292;

  public static final int published;

  public static final int pull_footer_nothing = 0x7f110294;

  public static final int pull_refresh = 0x7f110295;

  public static final int refreshing = 0x7f11029a;

  public static final int release_refresh = 0x7f11029b;

  public static final int save_pic = 0x7f1102a1;

  public static final int search_menu_title = 0x7f1102a7;

  public static final int send = 0x7f1102b0;

  /**
   * These two blank finals become 0x7f1102b2 and 0x7f1102b3, between send (0x7f1102b0) and
   * spring_webview_header_format (0x7f1102bb).
   */
  public static final int service_foreground_content;

  public static final int service_foreground_title;

  public static final int spring_webview_header_format = 0x7f1102bb;

  /**
   * The seventeen srl_ names fill the consecutive values 0x7f1102bc through 0x7f1102cc, with the
   * footer group before the header group.
   */
  public static final int srl_component_falsify = 0x7f1102bc;

  public static final int srl_content_empty = 0x7f1102bd;

  public static final int srl_footer_failed = 0x7f1102be;

  public static final int srl_footer_finish = 0x7f1102bf;

  public static final int srl_footer_loading = 0x7f1102c0;

  public static final int srl_footer_nothing = 0x7f1102c1;

  public static final int srl_footer_pulling = 0x7f1102c2;

  public static final int srl_footer_refreshing = 0x7f1102c3;

  public static final int srl_footer_release = 0x7f1102c4;

  public static final int srl_header_failed = 0x7f1102c5;

  public static final int srl_header_finish = 0x7f1102c6;

  public static final int srl_header_loading = 0x7f1102c7;

  public static final int srl_header_pulling = 0x7f1102c8;

  public static final int srl_header_refreshing = 0x7f1102c9;

  public static final int srl_header_release = 0x7f1102ca;

  public static final int srl_header_secondary = 0x7f1102cb;

  public static final int srl_header_update = 0x7f1102cc;

  public static final int stage_name_format = 0x7f1102cf;

  public static final int start_time = 0x7f1102d0;

  public static final int status_bar_notification_info_overflow = 0x7f1102d1;

  public static final int string_count = 0x7f1102d2;

  public static final int summary_collapsed_preference_list = 0x7f1102e4;

  public static final int sure_4space = 0x7f1102e5;

  public static final int ten_thousand = 0x7f1102f3;

  public static final int time_after_end_format = 0x7f110300;

  public static final int time_after_ended = 0x7f110301;

  /**
   * This blank final becomes 0x7f110302, between time_after_ended (0x7f110301) and
   * tips_cant_open_webpage (0x7f110303).
   */
  public static final int time_just;

  public static final int tips_cant_open_webpage = 0x7f110303;

  public static final int tips_no_network = 0x7f110304;

  public static final int to = 0x7f110308;

  public static final int transition_image = 0x7f11030a;

  public static final int transition_mask = 0x7f11030b;

  public static final int transition_subTitle = 0x7f11030f;

  public static final int transition_thirdTitle = 0x7f110310;

  public static final int transition_title = 0x7f110311;

  public static final int try_again = 0x7f110312;

  public static final int user_cancel = 0x7f11031c;

  public static final int v7_preference_off = 0x7f11031f;

  public static final int v7_preference_on = 0x7f110320;

  public static final int view_pager_bottom_sheet_behavior = 0x7f11032b;

  /**
   * Being last alphabetically, this field holds the largest value in the class, 0x7f11034b.
   */
  public static final int wechat = 0x7f11034b;

  static {
    // The block runs once, when the class is first initialized, and gives each of the seventeen
    // blank finals above its only value. Leaving one out or assigning one twice is a compile
    // error. The statements follow the declaration order, so here too the values rise, from
    // 0x7f110035 to 0x7f110302.
    action_invalid = 0x7f110035;
    cleared = 0x7f110096;
    days_pre_format = 0x7f1100b6;
    edit = 0x7f1100bd;
    hours_pre_format = 0x7f110122;
    minutes_pre_format = 0x7f1101e2;
    program_edit_draft_abandon = 0x7f110281;
    program_edit_draft_abandon_content = 0x7f110282;
    program_edit_draft_continue = 0x7f110283;
    program_subject_index_format = 0x7f110289;
    public_name_release = 0x7f11028c;
    public_name_test = 0x7f11028d;
    publish = 0x7f11028e;
    published = 0x7f110293;
    service_foreground_content = 0x7f1102b2;
    service_foreground_title = 0x7f1102b3;
    time_just = 0x7f110302;
  }

  /**
   * The private empty constructor keeps the class uninstantiable, so the static fields are its
   * only use.
   */
  private R$string() {
  }
}
