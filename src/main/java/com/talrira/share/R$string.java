/*
 * Maps each string resource name to a fixed int id. Callers pass one of these to a resource lookup
 * to get text. The class holds only public static final int fields and a private constructor, so
 * nothing here changes at runtime. Each value is a compile-time constant, so the compiler copies
 * it into the code that uses it. Editing a number here has no effect on classes that were already
 * compiled until they are rebuilt. Across the file the values rise strictly in declaration order,
 * so no two constants share an id.
 */
package com.talrira.share;

/**
 * Has no instances or behaviour. It is only a place to look up names.
 */
public final class R$string {
  /**
   * Ids climb by exactly one from 2131820564 here to 2131820590 at
   * abc_toolbar_collapse_description. That makes 27 consecutive values for the 27 fields in this
   * run.
   */
  public static final int abc_action_bar_home_description = 2131820564;

  public static final int abc_action_bar_up_description = 2131820565;

  public static final int abc_action_menu_overflow_description = 2131820566;

  public static final int abc_action_mode_done = 2131820567;

  public static final int abc_activity_chooser_view_see_all = 2131820568;

  public static final int abc_activitychooserview_choose_application = 2131820569;

  public static final int abc_capital_off = 2131820570;

  public static final int abc_capital_on = 2131820571;

  public static final int abc_menu_alt_shortcut_label = 2131820572;

  public static final int abc_menu_ctrl_shortcut_label = 2131820573;

  public static final int abc_menu_delete_shortcut_label = 2131820574;

  public static final int abc_menu_enter_shortcut_label = 2131820575;

  public static final int abc_menu_function_shortcut_label = 2131820576;

  public static final int abc_menu_meta_shortcut_label = 2131820577;

  public static final int abc_menu_shift_shortcut_label = 2131820578;

  public static final int abc_menu_space_shortcut_label = 2131820579;

  public static final int abc_menu_sym_shortcut_label = 2131820580;

  public static final int abc_prepend_shortcut_label = 2131820581;

  public static final int abc_search_hint = 2131820582;

  public static final int abc_searchview_description_clear = 2131820583;

  public static final int abc_searchview_description_query = 2131820584;

  public static final int abc_searchview_description_search = 2131820585;

  public static final int abc_searchview_description_submit = 2131820586;

  public static final int abc_searchview_description_voice = 2131820587;

  public static final int abc_shareactionprovider_share_with = 2131820588;

  public static final int abc_shareactionprovider_share_with_application = 2131820589;

  public static final int abc_toolbar_collapse_description = 2131820590;

  /**
   * The id jumps from 2131820590 to 2131820597. The six ids in between have no name in this class.
   */
  public static final int action_invalid = 2131820597;

  public static final int app_name = 2131820614;

  public static final int appbar_scrolling_view_behavior = 2131820619;

  /**
   * A run of twelve consecutive ids, 2131820627 through 2131820638, ends at baseui_done.
   */
  public static final int baselib_copy_succ = 2131820627;

  public static final int baselib_share_auth_denied = 2131820628;

  public static final int baselib_share_cancel = 2131820629;

  public static final int baselib_share_error = 2131820630;

  public static final int baselib_share_fail = 2131820631;

  public static final int baselib_share_succ = 2131820632;

  public static final int baselib_weixin_auth_cancel = 2131820633;

  public static final int baselib_weixin_auth_fail = 2131820634;

  public static final int baselib_weixin_cannot_share_friend = 2131820635;

  public static final int baselib_weixin_not_install = 2131820636;

  /**
   * baseui_cancel, btn_cancel, cancel, pickerview_cancel, mtrl_picker_cancel and user_cancel all
   * hold different ids. Switching a caller from one to another changes which resource is fetched,
   * even though the names look alike.
   */
  public static final int baseui_cancel = 2131820637;

  public static final int baseui_done = 2131820638;

  /**
   * Fourteen consecutive ids start here, from 2131820643 up to btn_wait at 2131820656.
   */
  public static final int bottom_sheet_behavior = 2131820643;

  public static final int bottomsheet_action_expand_halfway = 2131820644;

  public static final int btn_agree = 2131820645;

  public static final int btn_allow = 2131820646;

  public static final int btn_back = 2131820647;

  public static final int btn_cancel = 2131820648;

  public static final int btn_confirm = 2131820649;

  /**
   * btn_ensure and btn_ensure2 differ by one (2131820650 and 2131820651). They are separate
   * resources, not aliases.
   */
  public static final int btn_ensure = 2131820650;

  public static final int btn_ensure2 = 2131820651;

  public static final int btn_i_see = 2131820652;

  public static final int btn_refuse = 2131820653;

  /**
   * btn_sure, btn_sure_blank and sure_4space are three distinct ids: 2131820654, 2131820655 and
   * 2131820685.
   */
  public static final int btn_sure = 2131820654;

  public static final int btn_sure_blank = 2131820655;

  public static final int btn_wait = 2131820656;

  public static final int cancel = 2131820665;

  public static final int character_counter_content_description = 2131820666;

  public static final int character_counter_overflowed_content_description = 2131820667;

  public static final int character_counter_pattern = 2131820668;

  /**
   * chip_text sits alone at 2131820683, after a gap of fourteen ids that follows
   * character_counter_pattern at 2131820668.
   */
  public static final int chip_text = 2131820683;

  public static final int clear_search_history_tip = 2131820692;

  public static final int clear_text_end_icon_content_description = 2131820693;

  public static final int cleared = 2131820694;

  public static final int copy_link = 2131820706;

  public static final int courseware_image_download_fail = 2131820712;

  /**
   * The cpv_ constants take five consecutive ids, 2131820713 to 2131820717.
   */
  public static final int cpv_custom = 2131820713;

  public static final int cpv_default_title = 2131820714;

  public static final int cpv_presets = 2131820715;

  public static final int cpv_select = 2131820716;

  public static final int cpv_transparency = 2131820717;

  /**
   * The three days_ formats sit at 2131820724 to 2131820726. delete_material_tip follows at
   * 2131820728, which leaves 2131820727 unnamed.
   */
  public static final int days_after_end_format = 2131820724;

  public static final int days_format = 2131820725;

  public static final int days_pre_format = 2131820726;

  public static final int delete_material_tip = 2131820728;

  public static final int delete_post_tip = 2131820729;

  public static final int delete_question_post_tip = 2131820730;

  public static final int dsv_ex_msg_adapter_wrong_recycler = 2131820731;

  public static final int dsv_ex_msg_dont_set_lm = 2131820732;

  public static final int edit = 2131820733;

  /**
   * edit and edit_4space are adjacent ids, 2131820733 and 2131820734, and name different
   * resources.
   */
  public static final int edit_4space = 2131820734;

  public static final int empty_list = 2131820744;

  public static final int end_time = 2131820753;

  public static final int error_icon_content_description = 2131820759;

  public static final int exception_hint = 2131820769;

  /**
   * The id jumps by 39 here, from exception_hint at 2131820769 to 2131820808.
   */
  public static final int expand_button_title = 2131820808;

  public static final int exposed_dropdown_menu_content_description = 2131820810;

  public static final int fab_transformation_scrim_behavior = 2131820811;

  public static final int fab_transformation_sheet_behavior = 2131820812;

  public static final int free = 2131820814;

  public static final int friend_moment = 2131820815;

  public static final int go_edit = 2131820816;

  public static final int group_chat_image_download_fail = 2131820819;

  public static final int group_chat_save_succ = 2131820820;

  public static final int group_image_preview_file_not_found = 2131820824;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820829;

  public static final int hours_after_end_format = 2131820833;

  public static final int hours_pre_format = 2131820834;

  public static final int icon_content_description = 2131820839;

  public static final int immediately_pay_money = 2131820849;

  public static final int input_info_limit = 2131820856;

  public static final int invite = 2131820861;

  /**
   * invite and invite_4space are consecutive. invited skips ahead to 2131820864, which leaves
   * 2131820863 without a name.
   */
  public static final int invite_4space = 2131820862;

  public static final int invited = 2131820864;

  public static final int item_view_role_description = 2131820865;

  /**
   * The next step is from 2131820865 to 2131820944, a gap of 79 ids. It is the widest gap in this
   * class.
   */
  public static final int live_share_default_des = 2131820944;

  public static final int live_share_default_html = 2131820945;

  public static final int live_share_default_name = 2131820946;

  public static final int load_completed = 2131820952;

  /**
   * loading and the three loadmore_ ids form one run from 2131820954 to 2131820957. load_completed
   * sits just before it at 2131820952.
   */
  public static final int loading = 2131820954;

  public static final int loadmore_refresh = 2131820955;

  public static final int loadmore_refreshing = 2131820956;

  public static final int loadmore_release_refresh = 2131820957;

  public static final int material_clock_display_divider = 2131820967;

  public static final int material_clock_toggle_content_description = 2131820968;

  public static final int material_hour_selection = 2131820971;

  public static final int material_hour_suffix = 2131820972;

  public static final int material_minute_selection = 2131820974;

  public static final int material_minute_suffix = 2131820975;

  public static final int material_slider_range_end = 2131820978;

  public static final int material_slider_range_start = 2131820979;

  /**
   * Nine consecutive ids run from material_slider_range_end at 2131820978 to
   * material_timepicker_text_input_mode_description at 2131820986.
   */
  public static final int material_timepicker_am = 2131820980;

  public static final int material_timepicker_clock_mode_description = 2131820981;

  public static final int material_timepicker_hour = 2131820982;

  public static final int material_timepicker_minute = 2131820983;

  public static final int material_timepicker_pm = 2131820984;

  public static final int material_timepicker_select_time = 2131820985;

  public static final int material_timepicker_text_input_mode_description = 2131820986;

  /**
   * The name is used as written, mixed case included. It begins a run of eighteen consecutive ids,
   * 2131820989 through 2131821006.
   */
  public static final int media_picker_READ_EXTERNAL_STORAGE = 2131820989;

  public static final int media_picker_all_dir_name = 2131820990;

  public static final int media_picker_all_image = 2131820991;

  public static final int media_picker_all_video = 2131820992;

  public static final int media_picker_cant_play_video = 2131820993;

  public static final int media_picker_count_string = 2131820994;

  public static final int media_picker_done = 2131820995;

  public static final int media_picker_image_ori = 2131820996;

  public static final int media_picker_msg_amount_limit = 2131820997;

  public static final int media_picker_msg_size_limit = 2131820998;

  public static final int media_picker_preview = 2131820999;

  public static final int media_picker_select = 2131821000;

  public static final int media_picker_select_image_title = 2131821001;

  public static final int media_picker_select_null = 2131821002;

  public static final int media_picker_select_title = 2131821003;

  public static final int media_picker_select_video_title = 2131821004;

  public static final int media_picker_video = 2131821005;

  public static final int media_picker_video_dir_name = 2131821006;

  /**
   * minutes_pre_format is the only constant between 2131821006 and 2131821030, so nineteen ids on
   * each side of it are unnamed.
   */
  public static final int minutes_pre_format = 2131821026;

  /**
   * From here to mtrl_picker_toggle_to_year_selection the ids rise by one for 35 fields,
   * 2131821030 through 2131821064. This is the longest unbroken run in the class.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821030;

  public static final int mtrl_chip_close_icon_content_description = 2131821031;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131821032;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821033;

  public static final int mtrl_picker_a11y_next_month = 2131821034;

  public static final int mtrl_picker_a11y_prev_month = 2131821035;

  public static final int mtrl_picker_announce_current_selection = 2131821036;

  public static final int mtrl_picker_cancel = 2131821037;

  public static final int mtrl_picker_confirm = 2131821038;

  public static final int mtrl_picker_date_header_selected = 2131821039;

  public static final int mtrl_picker_date_header_title = 2131821040;

  public static final int mtrl_picker_date_header_unselected = 2131821041;

  public static final int mtrl_picker_day_of_week_column_header = 2131821042;

  public static final int mtrl_picker_invalid_format = 2131821043;

  public static final int mtrl_picker_invalid_format_example = 2131821044;

  public static final int mtrl_picker_invalid_format_use = 2131821045;

  public static final int mtrl_picker_invalid_range = 2131821046;

  public static final int mtrl_picker_navigate_to_year_description = 2131821047;

  public static final int mtrl_picker_out_of_range = 2131821048;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821049;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821050;

  public static final int mtrl_picker_range_header_selected = 2131821051;

  public static final int mtrl_picker_range_header_title = 2131821052;

  public static final int mtrl_picker_range_header_unselected = 2131821053;

  public static final int mtrl_picker_save = 2131821054;

  public static final int mtrl_picker_text_input_date_hint = 2131821055;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821056;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821057;

  public static final int mtrl_picker_text_input_day_abbr = 2131821058;

  public static final int mtrl_picker_text_input_month_abbr = 2131821059;

  public static final int mtrl_picker_text_input_year_abbr = 2131821060;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821061;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821062;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821063;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821064;

  /**
   * netError, the three net_error_ ids and net_exception are consecutive, 2131821075 to
   * 2131821079. The digits inside the net_error_ names are not related to their ids.
   */
  public static final int netError = 2131821075;

  public static final int net_error_10001 = 2131821076;

  public static final int net_error_10002 = 2131821077;

  public static final int net_error_10003 = 2131821078;

  public static final int net_exception = 2131821079;

  /**
   * The run from password_toggle_content_description at 2131821108 to pay_succ at 2131821124 is
   * seventeen consecutive ids.
   */
  public static final int password_toggle_content_description = 2131821108;

  public static final int path_password_eye = 2131821109;

  public static final int path_password_eye_mask_strike_through = 2131821110;

  public static final int path_password_eye_mask_visible = 2131821111;

  public static final int path_password_strike_through = 2131821112;

  public static final int pay_abandon = 2131821113;

  public static final int pay_continue = 2131821114;

  public static final int pay_failure = 2131821115;

  public static final int pay_invoking = 2131821116;

  public static final int pay_method_none = 2131821117;

  public static final int pay_net_error = 2131821118;

  public static final int pay_order_canceled_content = 2131821119;

  public static final int pay_order_canceled_ensure = 2131821120;

  public static final int pay_param_error = 2131821121;

  public static final int pay_processing = 2131821122;

  public static final int pay_result_process = 2131821123;

  public static final int pay_succ = 2131821124;

  /**
   * pay_wait is at 2131821127, so two ids after pay_succ are unnamed.
   */
  public static final int pay_wait = 2131821127;

  /**
   * periods_hint and the permission_ strings occupy ten consecutive ids, 2131821131 through
   * 2131821140.
   */
  public static final int periods_hint = 2131821131;

  public static final int permission_apply_btn_left = 2131821132;

  public static final int permission_apply_btn_right = 2131821133;

  public static final int permission_apply_content_format = 2131821134;

  public static final int permission_apply_fail = 2131821135;

  public static final int permission_apply_fail_always = 2131821136;

  public static final int permission_tip_audio = 2131821137;

  public static final int permission_tip_camera = 2131821138;

  public static final int permission_tip_confirm = 2131821139;

  public static final int permission_tip_phone_storage = 2131821140;

  /**
   * Eleven consecutive ids run from picker_am at 2131821148 to pickerview_year at 2131821158.
   */
  public static final int picker_am = 2131821148;

  public static final int picker_pm = 2131821149;

  public static final int picker_today = 2131821150;

  public static final int pickerview_cancel = 2131821151;

  public static final int pickerview_day = 2131821152;

  public static final int pickerview_hours = 2131821153;

  public static final int pickerview_minutes = 2131821154;

  public static final int pickerview_month = 2131821155;

  public static final int pickerview_seconds = 2131821156;

  public static final int pickerview_submit = 2131821157;

  public static final int pickerview_year = 2131821158;

  public static final int privacy_policy_content = 2131821164;

  public static final int privacy_policy_link_text = 2131821165;

  public static final int privacy_policy_title = 2131821166;

  /**
   * The three program_edit_draft_ ids are consecutive at 2131821185 to 2131821187. The program_
   * list then resumes at 2131821193.
   */
  public static final int program_edit_draft_abandon = 2131821185;

  public static final int program_edit_draft_abandon_content = 2131821186;

  public static final int program_edit_draft_continue = 2131821187;

  public static final int program_subject_index_format = 2131821193;

  public static final int program_video_download_content = 2131821194;

  public static final int program_video_download_continue = 2131821195;

  /**
   * public_name_release and public_name_test are adjacent, 2131821196 and 2131821197. Code that
   * chooses between them picks one of two fixed ids.
   */
  public static final int public_name_release = 2131821196;

  public static final int public_name_test = 2131821197;

  public static final int publish = 2131821198;

  public static final int publish_success = 2131821202;

  public static final int published = 2131821203;

  public static final int pull_footer_nothing = 2131821204;

  public static final int pull_refresh = 2131821205;

  public static final int refreshing = 2131821210;

  public static final int release_refresh = 2131821211;

  public static final int save_pic = 2131821217;

  public static final int search_menu_title = 2131821223;

  public static final int send = 2131821232;

  public static final int service_foreground_content = 2131821234;

  public static final int service_foreground_title = 2131821235;

  /**
   * spring_webview_header_format starts a run of eighteen consecutive ids that ends at
   * srl_header_update, 2131821243 to 2131821260.
   */
  public static final int spring_webview_header_format = 2131821243;

  public static final int srl_component_falsify = 2131821244;

  public static final int srl_content_empty = 2131821245;

  public static final int srl_footer_failed = 2131821246;

  public static final int srl_footer_finish = 2131821247;

  public static final int srl_footer_loading = 2131821248;

  public static final int srl_footer_nothing = 2131821249;

  public static final int srl_footer_pulling = 2131821250;

  public static final int srl_footer_refreshing = 2131821251;

  public static final int srl_footer_release = 2131821252;

  public static final int srl_header_failed = 2131821253;

  public static final int srl_header_finish = 2131821254;

  public static final int srl_header_loading = 2131821255;

  public static final int srl_header_pulling = 2131821256;

  public static final int srl_header_refreshing = 2131821257;

  public static final int srl_header_release = 2131821258;

  public static final int srl_header_secondary = 2131821259;

  public static final int srl_header_update = 2131821260;

  /**
   * stage_name_format through string_count use 2131821263 to 2131821266 with no gaps.
   */
  public static final int stage_name_format = 2131821263;

  public static final int start_time = 2131821264;

  public static final int status_bar_notification_info_overflow = 2131821265;

  public static final int string_count = 2131821266;

  public static final int summary_collapsed_preference_list = 2131821284;

  public static final int sure_4space = 2131821285;

  /**
   * ten_thousand at 2131821299 stands alone, with thirteen unnamed ids before
   * time_after_end_format at 2131821312.
   */
  public static final int ten_thousand = 2131821299;

  /**
   * The time_ and tips_ constants fill 2131821312 to 2131821316 in one run.
   */
  public static final int time_after_end_format = 2131821312;

  public static final int time_after_ended = 2131821313;

  public static final int time_just = 2131821314;

  public static final int tips_cant_open_webpage = 2131821315;

  public static final int tips_no_network = 2131821316;

  public static final int to = 2131821320;

  /**
   * The transition_ names are not contiguous. transition_image and transition_mask are 2131821322
   * and 2131821323, and transition_subTitle restarts at 2131821327, skipping three ids.
   */
  public static final int transition_image = 2131821322;

  public static final int transition_mask = 2131821323;

  public static final int transition_subTitle = 2131821327;

  public static final int transition_thirdTitle = 2131821328;

  public static final int transition_title = 2131821329;

  public static final int try_again = 2131821330;

  public static final int user_cancel = 2131821340;

  /**
   * v7_preference_off and v7_preference_on are consecutive, 2131821343 and 2131821344.
   */
  public static final int v7_preference_off = 2131821343;

  public static final int v7_preference_on = 2131821344;

  public static final int view_pager_bottom_sheet_behavior = 2131821355;

  /**
   * wechat and weixin_back_toast are the last two ids, 2131821387 and 2131821388, after a gap of
   * 31 from 2131821355.
   */
  public static final int wechat = 2131821387;

  public static final int weixin_back_toast = 2131821388;

  /**
   * The private constructor blocks instantiation. The class serves only as a holder for the
   * constants above.
   */
  private R$string() {}
}
