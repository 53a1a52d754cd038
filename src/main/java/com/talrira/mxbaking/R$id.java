/*
 * Holds one named int constant per view identifier, 1498 in all, with values that run without gaps
 * from 2131296256 up to 2131297753 in the order the names are declared. Names are sorted by
 * character code. Names that start with a capital letter therefore come before every name that
 * starts with a lower-case letter. Numeric suffixes sort as text rather than as numbers. The class
 * has no state or behavior beyond these constants; callers read them statically and compare or
 * pass them as plain ints.
 */
package com.talrira.mxbaking;

/**
 * The class is declared final and has only a private constructor, so it can be neither subclassed
 * nor instantiated from outside. Every member is a static final int set from a literal, which
 * makes each one a compile-time constant. The Java compiler copies such constants into the classes
 * that reference them, so those classes keep the numbers they were built with until they are
 * recompiled.
 */
public final class R$id {
  /**
   * First and smallest value. Every later constant equals this value plus its zero-based
   * declaration position. For example, zoom is at position 1497 and holds 2131296256 + 1497 =
   * 2131297753.
   */
  public static final int ALT = 2131296256;

  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  /**
   * Mixed-case names such as Backward and Clear sit among the all-capital ones because names are
   * compared character by character. BOTTOM_START precedes Backward because O has a lower
   * character code than a.
   */
  public static final int Backward = 2131296259;

  public static final int CTRL = 2131296260;

  public static final int Clear = 2131296261;

  public static final int FUNCTION = 2131296262;

  public static final int FixedBehind = 2131296263;

  public static final int FixedFront = 2131296264;

  public static final int Forward = 2131296265;

  public static final int META = 2131296266;

  public static final int MatchLayout = 2131296267;

  public static final int NO_DEBUG = 2131296268;

  public static final int SHIFT = 2131296269;

  public static final int SHOW_ALL = 2131296270;

  public static final int SHOW_PATH = 2131296271;

  public static final int SHOW_PROGRESS = 2131296272;

  public static final int SYM = 2131296273;

  public static final int Scale = 2131296274;

  public static final int TOP_END = 2131296275;

  public static final int TOP_START = 2131296276;

  public static final int Translate = 2131296277;

  public static final int accelerate = 2131296278;

  public static final int accessibility_action_clickable_span = 2131296279;

  /**
   * The suffixes run 0, 1, 10 through 19, 2, 20 through 29, 3, 30, 31, then 4 to 9, because they
   * sort as text. action_2 holds 2131296292, eleven above action_1 at 2131296281. Adding 9 to
   * action_0 gives 2131296289, which is action_17, not action_9 at 2131296311, so an ID cannot be
   * computed from its suffix.
   */
  public static final int accessibility_custom_action_0 = 2131296280;

  public static final int accessibility_custom_action_1 = 2131296281;

  public static final int accessibility_custom_action_10 = 2131296282;

  public static final int accessibility_custom_action_11 = 2131296283;

  public static final int accessibility_custom_action_12 = 2131296284;

  public static final int accessibility_custom_action_13 = 2131296285;

  public static final int accessibility_custom_action_14 = 2131296286;

  public static final int accessibility_custom_action_15 = 2131296287;

  public static final int accessibility_custom_action_16 = 2131296288;

  public static final int accessibility_custom_action_17 = 2131296289;

  public static final int accessibility_custom_action_18 = 2131296290;

  public static final int accessibility_custom_action_19 = 2131296291;

  public static final int accessibility_custom_action_2 = 2131296292;

  public static final int accessibility_custom_action_20 = 2131296293;

  public static final int accessibility_custom_action_21 = 2131296294;

  public static final int accessibility_custom_action_22 = 2131296295;

  public static final int accessibility_custom_action_23 = 2131296296;

  public static final int accessibility_custom_action_24 = 2131296297;

  public static final int accessibility_custom_action_25 = 2131296298;

  public static final int accessibility_custom_action_26 = 2131296299;

  public static final int accessibility_custom_action_27 = 2131296300;

  public static final int accessibility_custom_action_28 = 2131296301;

  public static final int accessibility_custom_action_29 = 2131296302;

  public static final int accessibility_custom_action_3 = 2131296303;

  public static final int accessibility_custom_action_30 = 2131296304;

  public static final int accessibility_custom_action_31 = 2131296305;

  public static final int accessibility_custom_action_4 = 2131296306;

  public static final int accessibility_custom_action_5 = 2131296307;

  public static final int accessibility_custom_action_6 = 2131296308;

  public static final int accessibility_custom_action_7 = 2131296309;

  public static final int accessibility_custom_action_8 = 2131296310;

  public static final int accessibility_custom_action_9 = 2131296311;

  /**
   * action0 opens the action_ block because a digit has a lower character code than the
   * underscore. For the opposite reason, actions comes after every action_ name, since s sorts
   * above the underscore. Each of these is a separate value from the accessibility_custom_action_
   * family.
   */
  public static final int action0 = 2131296312;

  public static final int action_bar = 2131296313;

  public static final int action_bar_activity_content = 2131296314;

  public static final int action_bar_container = 2131296315;

  public static final int action_bar_root = 2131296316;

  public static final int action_bar_spinner = 2131296317;

  public static final int action_bar_subtitle = 2131296318;

  public static final int action_bar_title = 2131296319;

  public static final int action_container = 2131296320;

  public static final int action_context_bar = 2131296321;

  public static final int action_divider = 2131296322;

  public static final int action_image = 2131296323;

  public static final int action_menu_divider = 2131296324;

  public static final int action_menu_presenter = 2131296325;

  public static final int action_mode_bar = 2131296326;

  public static final int action_mode_bar_stub = 2131296327;

  public static final int action_mode_close_button = 2131296328;

  public static final int action_text = 2131296329;

  public static final int actions = 2131296330;

  public static final int activity_chooser_view_content = 2131296331;

  /**
   * ad_full_id (2131296332) and full_id (2131296681) are unrelated values, as are ad_small_id
   * (2131296333) and small_id (2131297198). A comparison against one of a pair never matches the
   * other.
   */
  public static final int ad_full_id = 2131296332;

  public static final int ad_small_id = 2131296333;

  public static final int ad_time = 2131296334;

  public static final int add = 2131296335;

  public static final int album_cover = 2131296336;

  public static final int album_media_count = 2131296337;

  public static final int album_name = 2131296338;

  public static final int alertTitle = 2131296339;

  public static final int align = 2131296340;

  public static final int aligned = 2131296341;

  public static final int all = 2131296342;

  public static final int always = 2131296343;

  public static final int alwaysHide = 2131296344;

  public static final int alwaysShow = 2131296345;

  public static final int alwaysShowAfterTouch = 2131296346;

  public static final int amPmPicker = 2131296347;

  public static final int animateToEnd = 2131296348;

  public static final int animateToStart = 2131296349;

  public static final int animation = 2131296350;

  public static final int anti_view = 2131296351;

  public static final int app_video_brightness = 2131296352;

  public static final int app_video_brightness_box = 2131296353;

  public static final int app_video_brightness_icon = 2131296354;

  public static final int appbar_layout = 2131296355;

  public static final int asConfigured = 2131296356;

  public static final int async = 2131296357;

  public static final int audio_cover = 2131296358;

  public static final int author_mask = 2131296359;

  public static final int auto = 2131296360;

  public static final int autoComplete = 2131296361;

  public static final int autoCompleteToEnd = 2131296362;

  public static final int autoCompleteToStart = 2131296363;

  public static final int automatic = 2131296364;

  public static final int avatar = 2131296365;

  public static final int avatar_layer = 2131296366;

  /**
   * Several names contain back: back, back_tiny, btn_back, button_back, iv_back through iv_back4,
   * rl_back and tv_back. Each has its own value, from 2131296367 for back to 2131297378 for
   * tv_back, so a lookup or comparison with one never matches a view tagged with another.
   */
  public static final int back = 2131296367;

  public static final int back_tiny = 2131296368;

  public static final int background = 2131296369;

  public static final int banner = 2131296370;

  public static final int bannerContainer = 2131296371;

  public static final int bannerDefaultImage = 2131296372;

  public static final int bannerTitle = 2131296373;

  public static final int bannerViewPager = 2131296374;

  public static final int banner_container = 2131296375;

  public static final int bar_title = 2131296376;

  /**
   * barrier0 and barrier11 directly follow barrier, holding 2131296378 and 2131296379. The digits
   * in these names do not relate to the numbers they hold.
   */
  public static final int barrier = 2131296377;

  public static final int barrier0 = 2131296378;

  public static final int barrier11 = 2131296379;

  public static final int barrier_top_expand = 2131296380;

  public static final int baseline = 2131296381;

  public static final int baseui_iv_icon = 2131296382;

  public static final int baseui_tv_subject = 2131296383;

  public static final int beginOnFirstDraw = 2131296384;

  public static final int beginning = 2131296385;

  public static final int bezierBannerView = 2131296386;

  public static final int bg = 2131296387;

  public static final int bg_mask = 2131296388;

  public static final int bgaqrcode_camera_preview = 2131296389;

  public static final int bidirectional = 2131296390;

  public static final int blocking = 2131296391;

  public static final int both = 2131296392;

  public static final int bottom = 2131296393;

  public static final int bottom_anchor = 2131296394;

  public static final int bottom_bar = 2131296395;

  public static final int bottom_container = 2131296396;

  public static final int bottom_divider = 2131296397;

  public static final int bottom_keyframes = 2131296398;

  public static final int bottom_mask = 2131296399;

  public static final int bottom_progress_bar = 2131296400;

  public static final int bottom_progressbar = 2131296401;

  public static final int bottom_sheet_background = 2131296402;

  public static final int bottom_tab_bar = 2131296403;

  public static final int bottom_toolbar = 2131296404;

  public static final int bounce = 2131296405;

  public static final int brightness_dialog = 2131296406;

  public static final int brightness_progressbar = 2131296407;

  /**
   * btnCancel (2131296408) and btn_cancel (2131296412) are separate constants. btnCancel and
   * btnSubmit sort ahead of the btn_ names because a capital letter has a lower character code
   * than the underscore.
   */
  public static final int btnCancel = 2131296408;

  public static final int btnSubmit = 2131296409;

  public static final int btn_back = 2131296410;

  public static final int btn_background_update = 2131296411;

  public static final int btn_cancel = 2131296412;

  public static final int btn_clear = 2131296413;

  public static final int btn_close_score = 2131296414;

  public static final int btn_commit_password = 2131296415;

  public static final int btn_more = 2131296416;

  public static final int btn_online_members = 2131296417;

  public static final int btn_retry = 2131296418;

  public static final int btn_save = 2131296419;

  public static final int btn_score = 2131296420;

  public static final int btn_search = 2131296421;

  public static final int btn_send = 2131296422;

  public static final int btn_sure = 2131296423;

  public static final int btn_toggle = 2131296424;

  public static final int btn_update = 2131296425;

  public static final int btn_vip_purchase = 2131296426;

  /**
   * buttonOk and buttonPanel come before button_apply for the same reason: a capital letter sorts
   * below the underscore.
   */
  public static final int buttonOk = 2131296427;

  public static final int buttonPanel = 2131296428;

  public static final int button_apply = 2131296429;

  public static final int button_back = 2131296430;

  public static final int button_container = 2131296431;

  public static final int button_preview = 2131296432;

  public static final int cache_measures = 2131296433;

  public static final int cancel_action = 2131296434;

  public static final int cancel_button = 2131296435;

  public static final int cards_recyclerview = 2131296436;

  public static final int category_btn = 2131296437;

  public static final int cb_agree = 2131296438;

  public static final int cb_ori = 2131296439;

  public static final int center = 2131296440;

  public static final int center_crop = 2131296441;

  public static final int center_horizontal = 2131296442;

  public static final int center_inside = 2131296443;

  public static final int center_vertical = 2131296444;

  public static final int chain = 2131296445;

  public static final int chains = 2131296446;

  public static final int chat_mask = 2131296447;

  public static final int check_image = 2131296448;

  public static final int check_layout = 2131296449;

  public static final int check_view = 2131296450;

  public static final int checkbox = 2131296451;

  public static final int checkbox_select = 2131296452;

  public static final int checked = 2131296453;

  public static final int chip = 2131296454;

  public static final int chip1 = 2131296455;

  public static final int chip2 = 2131296456;

  public static final int chip3 = 2131296457;

  public static final int chip_group = 2131296458;

  public static final int chronometer = 2131296459;

  public static final int circle = 2131296460;

  public static final int circleIndicator = 2131296461;

  public static final int circle_center = 2131296462;

  public static final int circular = 2131296463;

  public static final int civ_avatar = 2131296464;

  /**
   * Each cl_ name has its own value, 2131296465 through 2131296499. Adjacency in this run comes
   * only from sorting; class_mask follows directly at 2131296500.
   */
  public static final int cl_avatar = 2131296465;

  public static final int cl_bottom = 2131296466;

  public static final int cl_bottom_container = 2131296467;

  public static final int cl_c2c = 2131296468;

  public static final int cl_camp_guid = 2131296469;

  public static final int cl_code = 2131296470;

  public static final int cl_complete = 2131296471;

  public static final int cl_content = 2131296472;

  public static final int cl_download = 2131296473;

  public static final int cl_forbid_and_forbid = 2131296474;

  public static final int cl_group_container = 2131296475;

  public static final int cl_huabei = 2131296476;

  public static final int cl_image = 2131296477;

  public static final int cl_input_right_container = 2131296478;

  public static final int cl_lesson = 2131296479;

  public static final int cl_live = 2131296480;

  public static final int cl_mine_number = 2131296481;

  public static final int cl_nick_name = 2131296482;

  public static final int cl_passport = 2131296483;

  public static final int cl_phone = 2131296484;

  public static final int cl_phone_number = 2131296485;

  public static final int cl_progress = 2131296486;

  public static final int cl_question_container = 2131296487;

  public static final int cl_retry = 2131296488;

  public static final int cl_right = 2131296489;

  public static final int cl_right_container = 2131296490;

  public static final int cl_root_view = 2131296491;

  public static final int cl_search = 2131296492;

  public static final int cl_title = 2131296493;

  public static final int cl_title_container = 2131296494;

  public static final int cl_to_buy = 2131296495;

  public static final int cl_toggle = 2131296496;

  public static final int cl_top = 2131296497;

  public static final int cl_vip = 2131296498;

  public static final int cl_vip_container = 2131296499;

  public static final int class_mask = 2131296500;

  public static final int clear_text = 2131296501;

  public static final int clip_horizontal = 2131296502;

  public static final int clip_vertical = 2131296503;

  public static final int collapseActionView = 2131296504;

  public static final int collapsing_toolbar = 2131296505;

  public static final int column = 2131296506;

  public static final int column_reverse = 2131296507;

  /**
   * confirm_button (2131296508) and confrim_btn (2131296509) are spelled differently and have
   * adjacent but distinct values. Neither stands for the other.
   */
  public static final int confirm_button = 2131296508;

  public static final int confrim_btn = 2131296509;

  public static final int container = 2131296510;

  public static final int content = 2131296511;

  public static final int contentPanel = 2131296512;

  public static final int content_container = 2131296513;

  public static final int content_container_root = 2131296514;

  public static final int coordinator = 2131296515;

  public static final int coordinator_layout = 2131296516;

  public static final int cos = 2131296517;

  public static final int cover = 2131296518;

  public static final int cover_mask = 2131296519;

  public static final int cp_progress = 2131296520;

  public static final int cpv_arrow_right = 2131296521;

  public static final int cpv_color_image_view = 2131296522;

  public static final int cpv_color_panel_new = 2131296523;

  public static final int cpv_color_panel_old = 2131296524;

  public static final int cpv_color_panel_view = 2131296525;

  public static final int cpv_color_picker_view = 2131296526;

  public static final int cpv_hex = 2131296527;

  public static final int cpv_preference_preview_color_panel = 2131296528;

  public static final int current = 2131296529;

  public static final int custom = 2131296530;

  public static final int customPanel = 2131296531;

  public static final int cut = 2131296532;

  public static final int date_picker_actions = 2131296533;

  public static final int day = 2131296534;

  public static final int daysPicker = 2131296535;

  public static final int decelerate = 2131296536;

  public static final int decelerateAndComplete = 2131296537;

  public static final int decor_content_parent = 2131296538;

  public static final int default_activity_button = 2131296539;

  public static final int deltaRelative = 2131296540;

  public static final int dependency_ordering = 2131296541;

  public static final int design_bottom_sheet = 2131296542;

  public static final int design_menu_item_action_area = 2131296543;

  public static final int design_menu_item_action_area_stub = 2131296544;

  public static final int design_menu_item_text = 2131296545;

  public static final int design_navigation_view = 2131296546;

  public static final int details_label = 2131296547;

  public static final int dialog_button = 2131296548;

  public static final int dialog_view = 2131296549;

  public static final int digit_indicator = 2131296550;

  public static final int dimensions = 2131296551;

  public static final int direct = 2131296552;

  public static final int disableHome = 2131296553;

  public static final int disablePostScroll = 2131296554;

  public static final int disableScroll = 2131296555;

  /**
   * divider through divider4 hold 2131296556 to 2131296561. Here each suffix n gives divider + 1 +
   * n (divider3 is 2131296556 + 4 = 2131296560), but only because no other name sorts between
   * them; divider_above_btns follows directly.
   */
  public static final int divider = 2131296556;

  public static final int divider0 = 2131296557;

  public static final int divider1 = 2131296558;

  public static final int divider2 = 2131296559;

  public static final int divider3 = 2131296560;

  public static final int divider4 = 2131296561;

  public static final int divider_above_btns = 2131296562;

  public static final int divider_above_btns2 = 2131296563;

  public static final int divider_below_title = 2131296564;

  public static final int done = 2131296565;

  public static final int done_text = 2131296566;

  public static final int dots = 2131296567;

  public static final int dragDown = 2131296568;

  public static final int dragEnd = 2131296569;

  public static final int dragLeft = 2131296570;

  public static final int dragRight = 2131296571;

  public static final int dragStart = 2131296572;

  public static final int dragUp = 2131296573;

  public static final int dropdown_menu = 2131296574;

  public static final int dtSelector = 2131296575;

  public static final int dtv_about = 2131296576;

  public static final int dtv_account = 2131296577;

  public static final int dtv_comment = 2131296578;

  public static final int dtv_customer = 2131296579;

  public static final int dtv_like = 2131296580;

  public static final int dtv_personal = 2131296581;

  public static final int dtv_privacy = 2131296582;

  public static final int dtv_teacher_comment = 2131296583;

  public static final int dtv_update = 2131296584;

  public static final int duration_image_tip = 2131296585;

  public static final int duration_progressbar = 2131296586;

  public static final int easeIn = 2131296587;

  public static final int easeInOut = 2131296588;

  public static final int easeOut = 2131296589;

  public static final int edit_query = 2131296590;

  public static final int empty_icon = 2131296591;

  public static final int empty_layout = 2131296592;

  public static final int empty_loading = 2131296593;

  public static final int empty_loading_v2 = 2131296594;

  public static final int empty_progress_bar = 2131296595;

  public static final int empty_text = 2131296596;

  public static final int empty_text1 = 2131296597;

  public static final int empty_text2 = 2131296598;

  public static final int empty_view = 2131296599;

  public static final int empty_view_content = 2131296600;

  public static final int end = 2131296601;

  public static final int end_padder = 2131296602;

  public static final int enterAlways = 2131296603;

  public static final int enterAlwaysCollapsed = 2131296604;

  public static final int errorView = 2131296605;

  public static final int et_answer = 2131296606;

  public static final int et_code = 2131296607;

  public static final int et_content = 2131296608;

  public static final int et_hw_content = 2131296609;

  public static final int et_hw_title = 2131296610;

  public static final int et_input = 2131296611;

  public static final int et_input_code = 2131296612;

  public static final int et_input_phone = 2131296613;

  public static final int et_nick_name = 2131296614;

  public static final int et_nickname = 2131296615;

  public static final int et_note = 2131296616;

  public static final int et_password = 2131296617;

  public static final int et_phone = 2131296618;

  public static final int et_search = 2131296619;

  public static final int et_search_library = 2131296620;

  public static final int et_send = 2131296621;

  public static final int event_container = 2131296622;

  public static final int exitUntilCollapsed = 2131296623;

  /**
   * The exo_ names run from exo_ad_overlay at 2131296624 to exo_vr at 2131296647 in alphabetical
   * order. exo_pause therefore precedes exo_play, and exo_ffwd precedes exo_next, whatever their
   * use.
   */
  public static final int exo_ad_overlay = 2131296624;

  public static final int exo_artwork = 2131296625;

  public static final int exo_buffering = 2131296626;

  public static final int exo_content_frame = 2131296627;

  public static final int exo_controller = 2131296628;

  public static final int exo_controller_placeholder = 2131296629;

  public static final int exo_duration = 2131296630;

  public static final int exo_error_message = 2131296631;

  public static final int exo_ffwd = 2131296632;

  public static final int exo_next = 2131296633;

  public static final int exo_overlay = 2131296634;

  public static final int exo_pause = 2131296635;

  public static final int exo_play = 2131296636;

  public static final int exo_position = 2131296637;

  public static final int exo_prev = 2131296638;

  public static final int exo_progress = 2131296639;

  public static final int exo_progress_placeholder = 2131296640;

  public static final int exo_repeat_toggle = 2131296641;

  public static final int exo_rew = 2131296642;

  public static final int exo_shuffle = 2131296643;

  public static final int exo_shutter = 2131296644;

  public static final int exo_subtitles = 2131296645;

  public static final int exo_track_selection_view = 2131296646;

  public static final int exo_vr = 2131296647;

  public static final int expand_activities_button = 2131296648;

  public static final int expand_content = 2131296649;

  public static final int expand_content2 = 2131296650;

  public static final int expanded_menu = 2131296651;

  public static final int fade = 2131296652;

  /**
   * fillRipple sorts before fill_horizontal because the capital R has a lower character code than
   * the underscore.
   */
  public static final int fill = 2131296653;

  public static final int fillRipple = 2131296654;

  public static final int fill_horizontal = 2131296655;

  public static final int fill_vertical = 2131296656;

  public static final int filled = 2131296657;

  public static final int fit = 2131296658;

  public static final int fitToContents = 2131296659;

  public static final int fit_center = 2131296660;

  public static final int fit_end = 2131296661;

  public static final int fit_start = 2131296662;

  public static final int fit_xy = 2131296663;

  public static final int fixed = 2131296664;

  public static final int fixed_height = 2131296665;

  public static final int fixed_width = 2131296666;

  public static final int fl_expand = 2131296667;

  public static final int fl_res3 = 2131296668;

  public static final int flex_category = 2131296669;

  /**
   * flex_end and flex_start are separate from end (2131296601) and start (2131297241). The prefix
   * makes each a distinct constant.
   */
  public static final int flex_end = 2131296670;

  public static final int flex_history = 2131296671;

  public static final int flex_start = 2131296672;

  public static final int flip = 2131296673;

  public static final int float_score = 2131296674;

  public static final int floating = 2131296675;

  public static final int flyRefresh = 2131296676;

  public static final int follow = 2131296677;

  public static final int footer = 2131296678;

  public static final int forever = 2131296679;

  public static final int fragment_container_view_tag = 2131296680;

  public static final int full_id = 2131296681;

  public static final int fullscreen = 2131296682;

  public static final int g_all = 2131296683;

  public static final int gesture_backward_progress = 2131296684;

  public static final int gesture_cur_progress = 2131296685;

  public static final int gesture_forward_progress = 2131296686;

  public static final int gesture_icon_light = 2131296687;

  public static final int gesture_icon_volumn = 2131296688;

  public static final int gesture_layout_light = 2131296689;

  public static final int gesture_layout_progress = 2131296690;

  public static final int gesture_layout_volumn = 2131296691;

  public static final int gesture_percent_light = 2131296692;

  public static final int gesture_percent_volumn = 2131296693;

  public static final int gesture_total_progress = 2131296694;

  public static final int gesture_view = 2131296695;

  public static final int ghost_view = 2131296696;

  public static final int ghost_view_holder = 2131296697;

  public static final int gif = 2131296698;

  public static final int gif_info = 2131296699;

  public static final int glide_custom_view_target_tag = 2131296700;

  public static final int gone = 2131296701;

  public static final int gpv_auth_code_input = 2131296702;

  public static final int graph = 2131296703;

  public static final int graph_wrap = 2131296704;

  public static final int gridView = 2131296705;

  public static final int group_amount = 2131296706;

  public static final int group_container = 2131296707;

  public static final int group_divider = 2131296708;

  public static final int group_lock = 2131296709;

  public static final int grouping = 2131296710;

  public static final int groups = 2131296711;

  public static final int guideline = 2131296712;

  public static final int hardware = 2131296713;

  public static final int header_title = 2131296714;

  public static final int height = 2131296715;

  public static final int hideable = 2131296716;

  public static final int hint = 2131296717;

  public static final int home = 2131296718;

  public static final int homeAsUp = 2131296719;

  public static final int honorRequest = 2131296720;

  public static final int horizontal = 2131296721;

  public static final int hour = 2131296722;

  public static final int hoursPicker = 2131296723;

  public static final int icon = 2131296724;

  public static final int icon_frame = 2131296725;

  public static final int icon_group = 2131296726;

  public static final int id_tag_autolayout_margin = 2131296727;

  public static final int id_tag_autolayout_padding = 2131296728;

  public static final int id_tag_autolayout_size = 2131296729;

  public static final int ifRoom = 2131296730;

  public static final int ignore = 2131296731;

  public static final int ignoreRequest = 2131296732;

  public static final int image = 2131296733;

  public static final int image_view = 2131296734;

  public static final int image_view_crop = 2131296735;

  public static final int image_view_logo = 2131296736;

  public static final int img = 2131296737;

  public static final int immersion_fits_layout_overlap = 2131296738;

  public static final int immersion_navigation_bar_view = 2131296739;

  public static final int immersion_status_bar_view = 2131296740;

  public static final int incoming = 2131296741;

  public static final int indicator = 2131296742;

  public static final int indicatorInside = 2131296743;

  public static final int indicator_container = 2131296744;

  public static final int info = 2131296745;

  public static final int inputView = 2131296746;

  public static final int input_message = 2131296747;

  public static final int inside = 2131296748;

  public static final int invisible = 2131296749;

  public static final int italic = 2131296750;

  public static final int item_touch_helper_previous_elevation = 2131296751;

  /**
   * iv0, iv1, iv2, iv4, iv5, iv61 and iv62 take seven consecutive values, 2131296752 to
   * 2131296758. There is no iv3, so iv4 is iv0 + 3 rather than iv0 + 4.
   */
  public static final int iv0 = 2131296752;

  public static final int iv1 = 2131296753;

  public static final int iv2 = 2131296754;

  public static final int iv4 = 2131296755;

  public static final int iv5 = 2131296756;

  public static final int iv61 = 2131296757;

  public static final int iv62 = 2131296758;

  public static final int iv_add = 2131296759;

  public static final int iv_album_cover = 2131296760;

  public static final int iv_alipay = 2131296761;

  public static final int iv_alipay_divider = 2131296762;

  public static final int iv_avatar = 2131296763;

  /**
   * iv_back, iv_back2, iv_back3 and iv_back4 are consecutive (2131296764 to 2131296767) and there
   * is no iv_back1, so the suffix is not an offset.
   */
  public static final int iv_back = 2131296764;

  public static final int iv_back2 = 2131296765;

  public static final int iv_back3 = 2131296766;

  public static final int iv_back4 = 2131296767;

  public static final int iv_bg = 2131296768;

  public static final int iv_bottom_play = 2131296769;

  public static final int iv_brand = 2131296770;

  public static final int iv_brightness_flag = 2131296771;

  public static final int iv_camera = 2131296772;

  public static final int iv_camp_guid = 2131296773;

  public static final int iv_clear = 2131296774;

  public static final int iv_close = 2131296775;

  public static final int iv_code = 2131296776;

  /**
   * iv_collect, iv_collect3, iv_collect4 and iv_collection are four distinct consecutive values.
   * iv_share, iv_share3, iv_share4 and iv_sharebar below follow the same shape.
   */
  public static final int iv_collect = 2131296777;

  public static final int iv_collect3 = 2131296778;

  public static final int iv_collect4 = 2131296779;

  public static final int iv_collection = 2131296780;

  public static final int iv_contact = 2131296781;

  public static final int iv_cover = 2131296782;

  public static final int iv_default = 2131296783;

  public static final int iv_delete = 2131296784;

  public static final int iv_download = 2131296785;

  public static final int iv_edit = 2131296786;

  public static final int iv_expand = 2131296787;

  public static final int iv_failure = 2131296788;

  public static final int iv_flag = 2131296789;

  public static final int iv_free = 2131296790;

  public static final int iv_fullscreen = 2131296791;

  public static final int iv_fullsurface = 2131296792;

  public static final int iv_function_icon = 2131296793;

  public static final int iv_group_guid = 2131296794;

  public static final int iv_head_bg = 2131296795;

  public static final int iv_huabei_selelect = 2131296796;

  public static final int iv_icon = 2131296797;

  public static final int iv_image = 2131296798;

  /**
   * iv_image0 (2131296799) and iv_image_1 (2131296800) differ only by an underscore before the
   * digit. The digit sorts first, so iv_image0 precedes the underscore forms.
   */
  public static final int iv_image0 = 2131296799;

  public static final int iv_image_1 = 2131296800;

  public static final int iv_image_2 = 2131296801;

  public static final int iv_image_3 = 2131296802;

  public static final int iv_label = 2131296803;

  public static final int iv_left2 = 2131296804;

  public static final int iv_lesson_cover = 2131296805;

  public static final int iv_living_status = 2131296806;

  public static final int iv_loading = 2131296807;

  public static final int iv_lock = 2131296808;

  public static final int iv_logo = 2131296809;

  public static final int iv_minus = 2131296810;

  public static final int iv_more = 2131296811;

  public static final int iv_mx_class = 2131296812;

  public static final int iv_pause = 2131296813;

  public static final int iv_pay_success = 2131296814;

  public static final int iv_play = 2131296815;

  public static final int iv_plus = 2131296816;

  public static final int iv_program_flag = 2131296817;

  public static final int iv_public_code = 2131296818;

  public static final int iv_qrcode = 2131296819;

  public static final int iv_retry = 2131296820;

  public static final int iv_right = 2131296821;

  public static final int iv_right1 = 2131296822;

  public static final int iv_right_arrow1 = 2131296823;

  public static final int iv_save_imge = 2131296824;

  public static final int iv_search = 2131296825;

  public static final int iv_share = 2131296826;

  public static final int iv_share3 = 2131296827;

  public static final int iv_share4 = 2131296828;

  public static final int iv_sharebar = 2131296829;

  public static final int iv_sort = 2131296830;

  public static final int iv_switch_height = 2131296831;

  public static final int iv_switch_navigation = 2131296832;

  public static final int iv_tab1 = 2131296833;

  public static final int iv_text_clear = 2131296834;

  public static final int iv_thumb = 2131296835;

  public static final int iv_top = 2131296836;

  public static final int iv_video = 2131296837;

  public static final int iv_video_lock = 2131296838;

  public static final int iv_video_play_small = 2131296839;

  public static final int iv_vip_equity = 2131296840;

  public static final int iv_vip_equity_1 = 2131296841;

  public static final int iv_vip_hat = 2131296842;

  public static final int iv_vip_icon = 2131296843;

  public static final int iv_vip_only = 2131296844;

  public static final int iv_volume_flag = 2131296845;

  public static final int iv_watermark = 2131296846;

  public static final int iv_wechat = 2131296847;

  public static final int iv_wx = 2131296848;

  public static final int iv_wx_pyq = 2131296849;

  public static final int jumpToEnd = 2131296850;

  public static final int jumpToStart = 2131296851;

  public static final int jump_ad = 2131296852;

  public static final int label = 2131296853;

  public static final int labelGroup = 2131296854;

  public static final int labeled = 2131296855;

  public static final int large = 2131296856;

  public static final int largeLabel = 2131296857;

  /**
   * lav0, lav2 and lav3 take the consecutive values 2131296858 to 2131296860. There is no lav1, so
   * the suffix cannot be used as an offset.
   */
  public static final int lav0 = 2131296858;

  public static final int lav2 = 2131296859;

  public static final int lav3 = 2131296860;

  public static final int lav_anim = 2131296861;

  public static final int lav_loading = 2131296862;

  public static final int layout = 2131296863;

  public static final int layout_bottom = 2131296864;

  public static final int layout_chat_at_container = 2131296865;

  public static final int layout_container = 2131296866;

  public static final int layout_fullscreen_media_controller = 2131296867;

  public static final int layout_function = 2131296868;

  public static final int layout_input = 2131296869;

  public static final int layout_living = 2131296870;

  public static final int layout_root = 2131296871;

  public static final int layout_speed = 2131296872;

  public static final int layout_speed_text = 2131296873;

  public static final int layout_top = 2131296874;

  public static final int layout_top_container = 2131296875;

  public static final int left = 2131296876;

  public static final int left_button = 2131296877;

  public static final int left_button2 = 2131296878;

  public static final int like_heart_view = 2131296879;

  public static final int line = 2131296880;

  /**
   * line, line1 and line3 take 2131296880 to 2131296882. The suffixes skip 2, but the values do
   * not.
   */
  public static final int line1 = 2131296881;

  public static final int line3 = 2131296882;

  public static final int linear = 2131296883;

  public static final int listMode = 2131296884;

  public static final int list_item = 2131296885;

  public static final int literal = 2131296886;

  public static final int little = 2131296887;

  public static final int ll_bar_layout = 2131296888;

  public static final int ll_bottom = 2131296889;

  public static final int ll_btns = 2131296890;

  public static final int ll_btns2 = 2131296891;

  public static final int ll_category = 2131296892;

  public static final int ll_close = 2131296893;

  public static final int ll_empty = 2131296894;

  public static final int ll_error = 2131296895;

  public static final int ll_history = 2131296896;

  public static final int ll_input = 2131296897;

  public static final int ll_nomore = 2131296898;

  public static final int ll_password_container = 2131296899;

  public static final int ll_right_top = 2131296900;

  public static final int ll_status = 2131296901;

  public static final int ll_switch_button_container = 2131296902;

  public static final int ll_teacher_mode = 2131296903;

  public static final int ll_texts = 2131296904;

  public static final int ll_top = 2131296905;

  public static final int ll_wechat = 2131296906;

  public static final int ll_wechat_login = 2131296907;

  public static final int loading = 2131296908;

  public static final int loadingView = 2131296909;

  public static final int loading_container = 2131296910;

  public static final int loading_failure = 2131296911;

  public static final int loadmore_footer = 2131296912;

  public static final int lock_screen = 2131296913;

  public static final int look_more = 2131296914;

  public static final int lottie_layer_name = 2131296915;

  public static final int lottie_playing = 2131296916;

  public static final int ltAddDot = 2131296917;

  public static final int m_indicator = 2131296918;

  public static final int margin = 2131296919;

  public static final int marginBottom = 2131296920;

  public static final int marginLeft = 2131296921;

  public static final int marginRight = 2131296922;

  public static final int marginTop = 2131296923;

  public static final int markwon_drawables_scheduler = 2131296924;

  public static final int mask_group = 2131296925;

  public static final int mask_lock = 2131296926;

  public static final int mask_view = 2131296927;

  public static final int masked = 2131296928;

  public static final int material_clock_display = 2131296929;

  public static final int material_clock_face = 2131296930;

  public static final int material_clock_hand = 2131296931;

  public static final int material_clock_period_am_button = 2131296932;

  public static final int material_clock_period_pm_button = 2131296933;

  public static final int material_clock_period_toggle = 2131296934;

  public static final int material_hour_text_input = 2131296935;

  public static final int material_hour_tv = 2131296936;

  public static final int material_label = 2131296937;

  public static final int material_minute_text_input = 2131296938;

  public static final int material_minute_tv = 2131296939;

  public static final int material_textinput_timepicker = 2131296940;

  public static final int material_timepicker_cancel_button = 2131296941;

  public static final int material_timepicker_container = 2131296942;

  public static final int material_timepicker_edit_text = 2131296943;

  public static final int material_timepicker_mode_button = 2131296944;

  public static final int material_timepicker_ok_button = 2131296945;

  public static final int material_timepicker_view = 2131296946;

  public static final int material_value_index = 2131296947;

  public static final int matrix = 2131296948;

  public static final int maxHeight = 2131296949;

  public static final int maxWidth = 2131296950;

  public static final int md_button_layout = 2131296951;

  public static final int md_button_negative = 2131296952;

  public static final int md_button_neutral = 2131296953;

  public static final int md_button_positive = 2131296954;

  public static final int md_checkbox_prompt = 2131296955;

  public static final int md_content_layout = 2131296956;

  public static final int md_control = 2131296957;

  public static final int md_grid_icon = 2131296958;

  public static final int md_grid_title = 2131296959;

  public static final int md_icon_title = 2131296960;

  public static final int md_recyclerview_content = 2131296961;

  public static final int md_root = 2131296962;

  public static final int md_root_bottom_sheet = 2131296963;

  public static final int md_scrollview_content = 2131296964;

  public static final int md_scrollview_frame_content = 2131296965;

  public static final int md_text_message = 2131296966;

  public static final int md_text_title = 2131296967;

  public static final int md_title = 2131296968;

  public static final int md_title_layout = 2131296969;

  public static final int media_actions = 2131296970;

  public static final int media_controller_compat_view_tag = 2131296971;

  public static final int media_image = 2131296972;

  public static final int media_thumbnail = 2131296973;

  public static final int message = 2131296974;

  public static final int middle = 2131296975;

  public static final int middle_bar = 2131296976;

  public static final int middle_vertical_divider = 2131296977;

  public static final int middle_vertical_divider2 = 2131296978;

  public static final int min = 2131296979;

  public static final int minHeight = 2131296980;

  public static final int minWidth = 2131296981;

  public static final int mini = 2131296982;

  public static final int minutesPicker = 2131296983;

  public static final int month = 2131296984;

  public static final int month_grid = 2131296985;

  public static final int month_navigation_bar = 2131296986;

  public static final int month_navigation_fragment_toggle = 2131296987;

  public static final int month_navigation_next = 2131296988;

  public static final int month_navigation_previous = 2131296989;

  public static final int month_title = 2131296990;

  public static final int motion_base = 2131296991;

  public static final int msp_player = 2131296992;

  public static final int mtrl_calendar_day_selector_frame = 2131296993;

  public static final int mtrl_calendar_days_of_week = 2131296994;

  public static final int mtrl_calendar_frame = 2131296995;

  public static final int mtrl_calendar_main_pane = 2131296996;

  public static final int mtrl_calendar_months = 2131296997;

  public static final int mtrl_calendar_selection_frame = 2131296998;

  public static final int mtrl_calendar_text_input_frame = 2131296999;

  public static final int mtrl_calendar_year_selector_frame = 2131297000;

  public static final int mtrl_card_checked_layer_id = 2131297001;

  public static final int mtrl_child_content_container = 2131297002;

  public static final int mtrl_internal_children_alpha_tag = 2131297003;

  public static final int mtrl_motion_snapshot_view = 2131297004;

  public static final int mtrl_picker_fullscreen = 2131297005;

  public static final int mtrl_picker_header = 2131297006;

  public static final int mtrl_picker_header_selection_text = 2131297007;

  public static final int mtrl_picker_header_title_and_selection = 2131297008;

  public static final int mtrl_picker_header_toggle = 2131297009;

  public static final int mtrl_picker_text_input_date = 2131297010;

  public static final int mtrl_picker_text_input_range_end = 2131297011;

  public static final int mtrl_picker_text_input_range_start = 2131297012;

  public static final int mtrl_picker_title_text = 2131297013;

  public static final int mtrl_view_tag_bottom_padding = 2131297014;

  public static final int multiply = 2131297015;

  public static final int mvp_player = 2131297016;

  public static final int name = 2131297017;

  public static final int navigation_header_container = 2131297018;

  public static final int nested_scroll_view = 2131297019;

  public static final int net_status_view = 2131297020;

  public static final int never = 2131297021;

  public static final int noScroll = 2131297022;

  public static final int none = 2131297023;

  public static final int normal = 2131297024;

  public static final int note_container = 2131297025;

  public static final int notification_background = 2131297026;

  public static final int notification_main_column = 2131297027;

  public static final int notification_main_column_container = 2131297028;

  public static final int nowrap = 2131297029;

  public static final int npb_progress = 2131297030;

  public static final int numIndicator = 2131297031;

  public static final int numIndicatorInside = 2131297032;

  public static final int number = 2131297033;

  public static final int numberPassword = 2131297034;

  public static final int off = 2131297035;

  public static final int on = 2131297036;

  public static final int one = 2131297037;

  /**
   * options1 to options3 hold 2131297038 to 2131297040. optionspicker follows at 2131297041
   * because lower-case p sorts after the digits.
   */
  public static final int options1 = 2131297038;

  public static final int options2 = 2131297039;

  public static final int options3 = 2131297040;

  public static final int optionspicker = 2131297041;

  public static final int original = 2131297042;

  public static final int originalLayout = 2131297043;

  public static final int other = 2131297044;

  public static final int outgoing = 2131297045;

  public static final int outline = 2131297046;

  public static final int outmost_container = 2131297047;

  public static final int overlap = 2131297048;

  public static final int packed = 2131297049;

  public static final int padding = 2131297050;

  public static final int paddingBottom = 2131297051;

  public static final int paddingLeft = 2131297052;

  public static final int paddingRight = 2131297053;

  public static final int paddingTop = 2131297054;

  public static final int pager = 2131297055;

  public static final int parallax = 2131297056;

  public static final int parent = 2131297057;

  public static final int parentPanel = 2131297058;

  public static final int parentRelative = 2131297059;

  public static final int parent_matrix = 2131297060;

  public static final int password_toggle = 2131297061;

  public static final int path = 2131297062;

  public static final int pathRelative = 2131297063;

  public static final int pb_progress = 2131297064;

  public static final int pb_webview = 2131297065;

  public static final int peekHeight = 2131297066;

  public static final int percent = 2131297067;

  public static final int permission_tip_overlay = 2131297068;

  public static final int permission_tip_overlay_container = 2131297069;

  public static final int photoview = 2131297070;

  public static final int picker = 2131297071;

  public static final int pin = 2131297072;

  public static final int play_mask = 2131297073;

  public static final int play_view = 2131297074;

  public static final int playerview = 2131297075;

  public static final int position = 2131297076;

  public static final int postLayout = 2131297077;

  public static final int preset = 2131297078;

  public static final int preview = 2131297079;

  public static final int preview_layout = 2131297080;

  public static final int preview_pager = 2131297081;

  public static final int privilege_group = 2131297082;

  public static final int progress = 2131297083;

  public static final int progress_bar = 2131297084;

  public static final int progress_circular = 2131297085;

  public static final int progress_dialog = 2131297086;

  public static final int progress_horizontal = 2131297087;

  public static final int progress_layout_fcc = 2131297088;

  public static final int pull_to_refresh_progress = 2131297089;

  public static final int radio = 2131297090;

  public static final int range = 2131297091;

  public static final int ratio = 2131297092;

  public static final int rb = 2131297093;

  public static final int rb_difficulty = 2131297094;

  public static final int rc_cover = 2131297095;

  public static final int recipe_cover = 2131297096;

  public static final int rectangles = 2131297097;

  public static final int recycler_result = 2131297098;

  public static final int recycler_suggest = 2131297099;

  /**
   * recycler_view (2131297100) and recyclerview (2131297103) are separate constants. Code matching
   * on one will not match the other.
   */
  public static final int recycler_view = 2131297100;

  public static final int recycler_view_function = 2131297101;

  public static final int recycler_view_title = 2131297102;

  public static final int recyclerview = 2131297103;

  public static final int red_dot = 2131297104;

  public static final int refreshLayout = 2131297105;

  public static final int refresh_header = 2131297106;

  public static final int regular = 2131297107;

  public static final int relalay_progress_fcc = 2131297108;

  public static final int remote_splash_layer = 2131297109;

  public static final int restart = 2131297110;

  public static final int retry_play_icon = 2131297111;

  public static final int reverse = 2131297112;

  public static final int reverseSawtooth = 2131297113;

  public static final int right = 2131297114;

  public static final int right_button = 2131297115;

  public static final int right_icon = 2131297116;

  public static final int right_play_list = 2131297117;

  public static final int right_side = 2131297118;

  public static final int riv_banner = 2131297119;

  public static final int riv_cover = 2131297120;

  public static final int rl_back = 2131297121;

  public static final int rl_clear = 2131297122;

  public static final int rl_container = 2131297123;

  public static final int rl_fullscreen = 2131297124;

  public static final int rl_speed = 2131297125;

  public static final int rl_title = 2131297126;

  public static final int rl_titlebar = 2131297127;

  public static final int rl_top_root = 2131297128;

  /**
   * root, rootView and root_view hold 2131297129, 2131297130 and 2131297131. rootView sorts before
   * root_view because V has a lower character code than the underscore.
   */
  public static final int root = 2131297129;

  public static final int rootView = 2131297130;

  public static final int root_view = 2131297131;

  public static final int rounded = 2131297132;

  public static final int row = 2131297133;

  public static final int row_index_key = 2131297134;

  public static final int row_reverse = 2131297135;

  public static final int rv = 2131297136;

  public static final int rv_actions = 2131297137;

  public static final int rv_categories1 = 2131297138;

  public static final int rv_content = 2131297139;

  public static final int rv_indicator = 2131297140;

  public static final int rv_lives = 2131297141;

  public static final int rv_members = 2131297142;

  public static final int rv_shares = 2131297143;

  public static final int rv_side = 2131297144;

  public static final int rv_tags = 2131297145;

  public static final int rv_topbar = 2131297146;

  public static final int s_content = 2131297147;

  public static final int save_non_transition_alpha = 2131297148;

  public static final int save_overlay_view = 2131297149;

  public static final int sawtooth = 2131297150;

  public static final int sb_sync_class_group = 2131297151;

  public static final int scale = 2131297152;

  public static final int screen = 2131297153;

  public static final int scroll = 2131297154;

  public static final int scrollIndicatorDown = 2131297155;

  public static final int scrollIndicatorUp = 2131297156;

  /**
   * scrollView, scroll_view and scrollview hold 2131297157, 2131297159 and 2131297161, with
   * scroll_container and scrollable between them. The order follows character codes: capital V,
   * then underscore, then lower-case a and v.
   */
  public static final int scrollView = 2131297157;

  public static final int scroll_container = 2131297158;

  public static final int scroll_view = 2131297159;

  public static final int scrollable = 2131297160;

  public static final int scrollview = 2131297161;

  public static final int search_badge = 2131297162;

  public static final int search_bar = 2131297163;

  public static final int search_button = 2131297164;

  public static final int search_close_btn = 2131297165;

  public static final int search_edit_frame = 2131297166;

  public static final int search_go_btn = 2131297167;

  public static final int search_mag_icon = 2131297168;

  public static final int search_plate = 2131297169;

  public static final int search_src_text = 2131297170;

  public static final int search_voice_btn = 2131297171;

  public static final int second = 2131297172;

  public static final int seekbar = 2131297173;

  public static final int seekbar_container = 2131297174;

  public static final int seekbar_progress_fcc = 2131297175;

  public static final int seekbar_value = 2131297176;

  public static final int select_bar_layout = 2131297177;

  public static final int select_dialog_listview = 2131297178;

  public static final int selected = 2131297179;

  public static final int selected_album = 2131297180;

  public static final int selection_type = 2131297181;

  public static final int shades_divider = 2131297182;

  public static final int shades_layout = 2131297183;

  public static final int sheetContentLayout = 2131297184;

  public static final int shortcut = 2131297185;

  public static final int showCustom = 2131297186;

  public static final int showHome = 2131297187;

  public static final int showTitle = 2131297188;

  public static final int showWhenTouch = 2131297189;

  public static final int sin = 2131297190;

  public static final int single = 2131297191;

  public static final int size = 2131297192;

  public static final int skipCollapsed = 2131297193;

  public static final int slide = 2131297194;

  public static final int slogan_mask = 2131297195;

  public static final int smallLabel = 2131297196;

  public static final int small_close = 2131297197;

  public static final int small_id = 2131297198;

  public static final int snackbar_action = 2131297199;

  public static final int snackbar_text = 2131297200;

  public static final int snap = 2131297201;

  public static final int snapMargins = 2131297202;

  public static final int software = 2131297203;

  /**
   * space through space5 run from 2131297204 to 2131297213 in text order: space, space0, space1,
   * space11, space2, space3, space30, space4, space40, space5. space11 sits between space1 and
   * space2, so a spaceN value cannot be derived from N. The space_ names follow because the
   * underscore sorts above every digit.
   */
  public static final int space = 2131297204;

  public static final int space0 = 2131297205;

  public static final int space1 = 2131297206;

  public static final int space11 = 2131297207;

  public static final int space2 = 2131297208;

  public static final int space3 = 2131297209;

  public static final int space30 = 2131297210;

  public static final int space4 = 2131297211;

  public static final int space40 = 2131297212;

  public static final int space5 = 2131297213;

  public static final int space_around = 2131297214;

  public static final int space_between = 2131297215;

  public static final int space_evenly = 2131297216;

  public static final int space_input_panel = 2131297217;

  public static final int spacer = 2131297218;

  public static final int spherical_view = 2131297219;

  public static final int spinner = 2131297220;

  public static final int spline = 2131297221;

  public static final int split_action_bar = 2131297222;

  public static final int spread = 2131297223;

  public static final int spread_inside = 2131297224;

  public static final int springview = 2131297225;

  public static final int spv_progress_dialog = 2131297226;

  public static final int square = 2131297227;

  public static final int src_atop = 2131297228;

  public static final int src_in = 2131297229;

  public static final int src_over = 2131297230;

  public static final int srl_classics_arrow = 2131297231;

  public static final int srl_classics_center = 2131297232;

  public static final int srl_classics_progress = 2131297233;

  public static final int srl_classics_title = 2131297234;

  public static final int srl_classics_update = 2131297235;

  public static final int srl_refreshLayout = 2131297236;

  public static final int srl_tag = 2131297237;

  public static final int ssv_resolution = 2131297238;

  public static final int ssv_speed = 2131297239;

  public static final int standard = 2131297240;

  public static final int start = 2131297241;

  public static final int startHorizontal = 2131297242;

  public static final int startVertical = 2131297243;

  public static final int staticLayout = 2131297244;

  public static final int staticPostLayout = 2131297245;

  public static final int status_bar = 2131297246;

  public static final int status_bar_latest_event_content = 2131297247;

  public static final int stop = 2131297248;

  public static final int stream_action = 2131297249;

  public static final int stream_action2 = 2131297250;

  public static final int stretch = 2131297251;

  public static final int strokeRipple = 2131297252;

  public static final int study_progress = 2131297253;

  public static final int submenuarrow = 2131297254;

  public static final int submit_area = 2131297255;

  public static final int surface_container = 2131297256;

  public static final int surface_view = 2131297257;

  public static final int sv_content = 2131297258;

  public static final int sv_home = 2131297259;

  public static final int swipe_layout = 2131297260;

  public static final int switchWidget = 2131297261;

  /**
   * tab0 to tab3 hold 2131297262 to 2131297265. tabMode (2131297266) and tab_content (2131297267)
   * follow, since digits sort before capitals and capitals sort before the underscore.
   */
  public static final int tab0 = 2131297262;

  public static final int tab1 = 2131297263;

  public static final int tab2 = 2131297264;

  public static final int tab3 = 2131297265;

  public static final int tabMode = 2131297266;

  public static final int tab_content = 2131297267;

  public static final int tab_layout = 2131297268;

  public static final int table = 2131297269;

  public static final int tag_accessibility_actions = 2131297270;

  public static final int tag_accessibility_clickable_spans = 2131297271;

  public static final int tag_accessibility_heading = 2131297272;

  public static final int tag_accessibility_pane_title = 2131297273;

  public static final int tag_download = 2131297274;

  public static final int tag_popup_response_has_bg = 2131297275;

  public static final int tag_screen_reader_focusable = 2131297276;

  public static final int tag_transition_group = 2131297277;

  public static final int tag_unhandled_key_event_manager = 2131297278;

  public static final int tag_unhandled_key_listeners = 2131297279;

  public static final int tag_view_last_trigger = 2131297280;

  public static final int tag_view_trigger_delay = 2131297281;

  public static final int tags_container = 2131297282;

  public static final int test_checkbox_android_button_tint = 2131297283;

  public static final int test_checkbox_app_button_tint = 2131297284;

  public static final int test_radiobutton_android_button_tint = 2131297285;

  public static final int test_radiobutton_app_button_tint = 2131297286;

  /**
   * text and text2 come first, then the camel-case text names, then the text_ and textinput_
   * groups. Character-code order puts digits, then capitals, then the underscore, then lower-case
   * letters.
   */
  public static final int text = 2131297287;

  public static final int text2 = 2131297288;

  public static final int textEnd = 2131297289;

  public static final int textPassword = 2131297290;

  public static final int textSize = 2131297291;

  public static final int textSpacerNoButtons = 2131297292;

  public static final int textSpacerNoTitle = 2131297293;

  public static final int textStart = 2131297294;

  public static final int textTop = 2131297295;

  public static final int textView_size = 2131297296;

  public static final int textVisiblePassword = 2131297297;

  public static final int textWebPassword = 2131297298;

  public static final int text_input_end_icon = 2131297299;

  public static final int text_input_error_icon = 2131297300;

  public static final int text_input_start_icon = 2131297301;

  public static final int textinput_counter = 2131297302;

  public static final int textinput_error = 2131297303;

  public static final int textinput_helper_text = 2131297304;

  public static final int textinput_placeholder = 2131297305;

  public static final int textinput_prefix_text = 2131297306;

  public static final int textinput_suffix_text = 2131297307;

  public static final int texture_view = 2131297308;

  public static final int textview_currenttime_fcc = 2131297309;

  public static final int textview_duration_fcc = 2131297310;

  public static final int textview_title_fcc = 2131297311;

  public static final int theEndView = 2131297312;

  public static final int thumb = 2131297313;

  public static final int time = 2131297314;

  public static final int time_mask = 2131297315;

  public static final int timepicker = 2131297316;

  public static final int title = 2131297317;

  public static final int titleDividerNoCustom = 2131297318;

  public static final int titleView = 2131297319;

  public static final int title_bar = 2131297320;

  public static final int title_container = 2131297321;

  public static final int title_template = 2131297322;

  public static final int titlebar_title = 2131297323;

  public static final int toast_icon = 2131297324;

  public static final int toast_text = 2131297325;

  public static final int toggle = 2131297326;

  public static final int toggle_mask = 2131297327;

  public static final int toolbar = 2131297328;

  public static final int top = 2131297329;

  public static final int topPanel = 2131297330;

  public static final int top_anchor = 2131297331;

  public static final int top_bar = 2131297332;

  public static final int top_container_below_titlebar = 2131297333;

  public static final int top_divider = 2131297334;

  public static final int top_panel = 2131297335;

  public static final int top_toolbar = 2131297336;

  public static final int total = 2131297337;

  public static final int touch_outside = 2131297338;

  public static final int transitionToEnd = 2131297339;

  public static final int transitionToStart = 2131297340;

  public static final int transition_current_scene = 2131297341;

  public static final int transition_layout_save = 2131297342;

  public static final int transition_position = 2131297343;

  public static final int transition_scene_layoutid_cache = 2131297344;

  public static final int transition_transform = 2131297345;

  public static final int transparency_layout = 2131297346;

  public static final int transparency_seekbar = 2131297347;

  public static final int transparency_text = 2131297348;

  public static final int transparency_title = 2131297349;

  public static final int triangle = 2131297350;

  public static final int tv = 2131297351;

  /**
   * tv0 to tv6 are interleaved with tv41, tv44 and tv45, which sort as text: tv4 is 2131297356,
   * tv41 is 2131297357, tv44 is 2131297358, tv45 is 2131297359 and tv5 is 2131297360.
   */
  public static final int tv0 = 2131297352;

  public static final int tv1 = 2131297353;

  public static final int tv2 = 2131297354;

  public static final int tv3 = 2131297355;

  public static final int tv4 = 2131297356;

  public static final int tv41 = 2131297357;

  public static final int tv44 = 2131297358;

  public static final int tv45 = 2131297359;

  public static final int tv5 = 2131297360;

  public static final int tv6 = 2131297361;

  /**
   * tvTitle (2131297362) and tv_title (2131297617) are separate constants, as are title, titleView
   * and title_bar. tvTitle sorts before every tv_ name because T has a lower character code than
   * the underscore.
   */
  public static final int tvTitle = 2131297362;

  /**
   * The tv_ names form the largest run: 294 consecutive values from tv_action at 2131297363 to
   * tv_work_num at 2131297656.
   */
  public static final int tv_action = 2131297363;

  public static final int tv_action1 = 2131297364;

  public static final int tv_action2 = 2131297365;

  public static final int tv_action3 = 2131297366;

  public static final int tv_agree = 2131297367;

  public static final int tv_agreement_hint = 2131297368;

  public static final int tv_album = 2131297369;

  public static final int tv_album_count = 2131297370;

  public static final int tv_album_name = 2131297371;

  public static final int tv_alipay = 2131297372;

  public static final int tv_amount = 2131297373;

  public static final int tv_anchor = 2131297374;

  public static final int tv_author = 2131297375;

  public static final int tv_auto_play = 2131297376;

  public static final int tv_avg_time = 2131297377;

  public static final int tv_back = 2131297378;

  public static final int tv_bottom = 2131297379;

  public static final int tv_bottom_origin_price = 2131297380;

  public static final int tv_bottom_price = 2131297381;

  public static final int tv_bottom_right_btn = 2131297382;

  public static final int tv_bottom_unit = 2131297383;

  public static final int tv_brand = 2131297384;

  public static final int tv_buy = 2131297385;

  public static final int tv_buy_vip = 2131297386;

  public static final int tv_c2c = 2131297387;

  public static final int tv_camp_name = 2131297388;

  public static final int tv_cancel = 2131297389;

  public static final int tv_center = 2131297390;

  public static final int tv_chat = 2131297391;

  public static final int tv_city = 2131297392;

  public static final int tv_class = 2131297393;

  public static final int tv_class_unread = 2131297394;

  public static final int tv_clear = 2131297395;

  public static final int tv_clear_history = 2131297396;

  public static final int tv_clock = 2131297397;

  public static final int tv_close = 2131297398;

  public static final int tv_collection = 2131297399;

  public static final int tv_collection_num = 2131297400;

  public static final int tv_collection_old = 2131297401;

  public static final int tv_coming_count = 2131297402;

  public static final int tv_coming_live = 2131297403;

  public static final int tv_commodity_links = 2131297404;

  public static final int tv_commodity_links2 = 2131297405;

  public static final int tv_common = 2131297406;

  public static final int tv_contact_name = 2131297407;

  public static final int tv_content = 2131297408;

  public static final int tv_correcting_homework = 2131297409;

  public static final int tv_cost = 2131297410;

  public static final int tv_count = 2131297411;

  public static final int tv_counter = 2131297412;

  public static final int tv_course = 2131297413;

  public static final int tv_course2 = 2131297414;

  public static final int tv_credit = 2131297415;

  public static final int tv_crop = 2131297416;

  public static final int tv_current = 2131297417;

  public static final int tv_current_position = 2131297418;

  public static final int tv_current_price = 2131297419;

  public static final int tv_current_price_unit = 2131297420;

  public static final int tv_cus1 = 2131297421;

  public static final int tv_cus2 = 2131297422;

  public static final int tv_cus3 = 2131297423;

  public static final int tv_customer_service = 2131297424;

  public static final int tv_delete = 2131297425;

  public static final int tv_delete_account = 2131297426;

  public static final int tv_desc = 2131297427;

  public static final int tv_desc1 = 2131297428;

  public static final int tv_desc2 = 2131297429;

  public static final int tv_device = 2131297430;

  public static final int tv_difficulty = 2131297431;

  public static final int tv_divider = 2131297432;

  public static final int tv_download = 2131297433;

  public static final int tv_download_progress = 2131297434;

  public static final int tv_download_title = 2131297435;

  public static final int tv_duration = 2131297436;

  public static final int tv_duration_title = 2131297437;

  public static final int tv_edit_time = 2131297438;

  public static final int tv_end_time = 2131297439;

  public static final int tv_enter_c2c = 2131297440;

  public static final int tv_expand = 2131297441;

  public static final int tv_expand_status = 2131297442;

  public static final int tv_export = 2131297443;

  public static final int tv_faq = 2131297444;

  public static final int tv_forbid = 2131297445;

  public static final int tv_fqa = 2131297446;

  public static final int tv_fullscreen = 2131297447;

  public static final int tv_function_text = 2131297448;

  public static final int tv_generate_label = 2131297449;

  public static final int tv_group_desc = 2131297450;

  public static final int tv_group_living = 2131297451;

  public static final int tv_group_living_enter = 2131297452;

  public static final int tv_group_name = 2131297453;

  public static final int tv_group_title = 2131297454;

  public static final int tv_help = 2131297455;

  public static final int tv_huabei = 2131297456;

  public static final int tv_huabei_price = 2131297457;

  public static final int tv_huabei_section = 2131297458;

  public static final int tv_huabei_stage = 2131297459;

  public static final int tv_hw = 2131297460;

  public static final int tv_hw2 = 2131297461;

  public static final int tv_ignore = 2131297462;

  public static final int tv_img_count = 2131297463;

  public static final int tv_immediately_purchase = 2131297464;

  public static final int tv_index = 2131297465;

  public static final int tv_input_code_hint = 2131297466;

  public static final int tv_into_group = 2131297467;

  public static final int tv_intro = 2131297468;

  public static final int tv_invite_people_count = 2131297469;

  public static final int tv_is_ori = 2131297470;

  public static final int tv_items = 2131297471;

  public static final int tv_join_count = 2131297472;

  public static final int tv_left = 2131297473;

  public static final int tv_left1 = 2131297474;

  public static final int tv_left2 = 2131297475;

  public static final int tv_lesson_album = 2131297476;

  public static final int tv_lesson_count = 2131297477;

  public static final int tv_lesson_duration = 2131297478;

  public static final int tv_lesson_name = 2131297479;

  public static final int tv_link = 2131297480;

  public static final int tv_live_cancel_label = 2131297481;

  public static final int tv_live_date_time = 2131297482;

  public static final int tv_live_label_1 = 2131297483;

  public static final int tv_live_name = 2131297484;

  public static final int tv_live_status = 2131297485;

  public static final int tv_live_time = 2131297486;

  public static final int tv_living_label = 2131297487;

  public static final int tv_loading_dialog = 2131297488;

  public static final int tv_log = 2131297489;

  public static final int tv_login = 2131297490;

  public static final int tv_logout = 2131297491;

  public static final int tv_make = 2131297492;

  public static final int tv_material_library = 2131297493;

  public static final int tv_middle_text = 2131297494;

  public static final int tv_more = 2131297495;

  public static final int tv_more_lives = 2131297496;

  public static final int tv_my_notes = 2131297497;

  public static final int tv_name = 2131297498;

  public static final int tv_name1 = 2131297499;

  public static final int tv_nation_code = 2131297500;

  public static final int tv_nation_name = 2131297501;

  public static final int tv_net = 2131297502;

  public static final int tv_next = 2131297503;

  public static final int tv_next_play = 2131297504;

  /**
   * tv_nick_name (2131297505) and tv_nickname (2131297506) are distinct constants. The same holds
   * for et_nick_name and et_nickname (2131296614 and 2131296615).
   */
  public static final int tv_nick_name = 2131297505;

  public static final int tv_nickname = 2131297506;

  public static final int tv_nomore = 2131297507;

  public static final int tv_note = 2131297508;

  public static final int tv_note_num = 2131297509;

  public static final int tv_number = 2131297510;

  public static final int tv_ori = 2131297511;

  public static final int tv_origin_price = 2131297512;

  public static final int tv_passport = 2131297513;

  public static final int tv_pay = 2131297514;

  public static final int tv_payment = 2131297515;

  public static final int tv_percent = 2131297516;

  public static final int tv_permission_confirm = 2131297517;

  public static final int tv_permission_tip = 2131297518;

  public static final int tv_phone = 2131297519;

  public static final int tv_phone_hint = 2131297520;

  public static final int tv_phone_num = 2131297521;

  public static final int tv_phone_number = 2131297522;

  public static final int tv_play_count = 2131297523;

  public static final int tv_play_list = 2131297524;

  public static final int tv_play_mobile = 2131297525;

  public static final int tv_play_now = 2131297526;

  public static final int tv_play_tip = 2131297527;

  public static final int tv_playback_label = 2131297528;

  public static final int tv_playtime = 2131297529;

  public static final int tv_preview_library = 2131297530;

  public static final int tv_price = 2131297531;

  public static final int tv_privacy_agreement = 2131297532;

  public static final int tv_privacy_link = 2131297533;

  public static final int tv_program_name = 2131297534;

  public static final int tv_progress = 2131297535;

  public static final int tv_public_name = 2131297536;

  public static final int tv_publish = 2131297537;

  public static final int tv_pull_to_refresh_text = 2131297538;

  public static final int tv_qa = 2131297539;

  public static final int tv_qa2 = 2131297540;

  public static final int tv_qa_count = 2131297541;

  public static final int tv_qa_count2 = 2131297542;

  public static final int tv_question = 2131297543;

  public static final int tv_question_content = 2131297544;

  public static final int tv_question_publish_time = 2131297545;

  public static final int tv_question_time = 2131297546;

  public static final int tv_real_price = 2131297547;

  public static final int tv_res1 = 2131297548;

  public static final int tv_res2 = 2131297549;

  public static final int tv_res3 = 2131297550;

  public static final int tv_res4 = 2131297551;

  public static final int tv_res_lib = 2131297552;

  public static final int tv_res_lib2 = 2131297553;

  public static final int tv_reset = 2131297554;

  public static final int tv_resolution = 2131297555;

  public static final int tv_retry = 2131297556;

  public static final int tv_retry_text = 2131297557;

  public static final int tv_right = 2131297558;

  public static final int tv_right1 = 2131297559;

  public static final int tv_save = 2131297560;

  public static final int tv_score = 2131297561;

  public static final int tv_score_hint = 2131297562;

  public static final int tv_score_text = 2131297563;

  public static final int tv_search = 2131297564;

  public static final int tv_search_library = 2131297565;

  public static final int tv_send = 2131297566;

  public static final int tv_send_auth_code = 2131297567;

  public static final int tv_send_code = 2131297568;

  public static final int tv_service_agreement = 2131297569;

  public static final int tv_service_charge = 2131297570;

  public static final int tv_session_name = 2131297571;

  public static final int tv_session_title = 2131297572;

  public static final int tv_setting = 2131297573;

  public static final int tv_share = 2131297574;

  public static final int tv_shutup_tip = 2131297575;

  public static final int tv_skip = 2131297576;

  public static final int tv_slogan = 2131297577;

  public static final int tv_speed = 2131297578;

  public static final int tv_speed1 = 2131297579;

  public static final int tv_speed2 = 2131297580;

  public static final int tv_speed3 = 2131297581;

  public static final int tv_speed4 = 2131297582;

  public static final int tv_speed5 = 2131297583;

  /**
   * tv_speed_025x, tv_speed_05x, tv_speed_15x, tv_speed_1x and tv_speed_2x hold 2131297584 to
   * 2131297588 in text order, so 1x comes after 15x. The group follows tv_speed1 through tv_speed5
   * because digits sort before the underscore.
   */
  public static final int tv_speed_025x = 2131297584;

  public static final int tv_speed_05x = 2131297585;

  public static final int tv_speed_15x = 2131297586;

  public static final int tv_speed_1x = 2131297587;

  public static final int tv_speed_2x = 2131297588;

  public static final int tv_speed_tip = 2131297589;

  public static final int tv_split = 2131297590;

  public static final int tv_stage = 2131297591;

  public static final int tv_start_live_time = 2131297592;

  public static final int tv_start_time = 2131297593;

  public static final int tv_status = 2131297594;

  public static final int tv_study_beyond = 2131297595;

  public static final int tv_study_days = 2131297596;

  public static final int tv_study_progress = 2131297597;

  public static final int tv_study_ratio = 2131297598;

  public static final int tv_sub_title = 2131297599;

  public static final int tv_subject = 2131297600;

  public static final int tv_subject2 = 2131297601;

  public static final int tv_subtitle = 2131297602;

  public static final int tv_suggest = 2131297603;

  public static final int tv_tab0 = 2131297604;

  public static final int tv_tab1 = 2131297605;

  public static final int tv_tab2 = 2131297606;

  public static final int tv_tab3 = 2131297607;

  public static final int tv_tag_name = 2131297608;

  public static final int tv_take_photo = 2131297609;

  public static final int tv_test_look = 2131297610;

  public static final int tv_text = 2131297611;

  public static final int tv_text_1 = 2131297612;

  public static final int tv_text_2 = 2131297613;

  public static final int tv_text_3 = 2131297614;

  public static final int tv_time = 2131297615;

  public static final int tv_tip = 2131297616;

  public static final int tv_title = 2131297617;

  public static final int tv_title2 = 2131297618;

  public static final int tv_tools = 2131297619;

  public static final int tv_total = 2131297620;

  public static final int tv_total_count = 2131297621;

  public static final int tv_total_time = 2131297622;

  public static final int tv_training_camp = 2131297623;

  public static final int tv_un_live_label = 2131297624;

  public static final int tv_unit = 2131297625;

  public static final int tv_unlock = 2131297626;

  public static final int tv_unlock_vip = 2131297627;

  public static final int tv_unread = 2131297628;

  public static final int tv_unread_locator = 2131297629;

  public static final int tv_update_info = 2131297630;

  public static final int tv_update_normal = 2131297631;

  public static final int tv_user_agreement = 2131297632;

  public static final int tv_verify_desc = 2131297633;

  public static final int tv_version = 2131297634;

  public static final int tv_video_duration = 2131297635;

  public static final int tv_vip_agreement = 2131297636;

  /**
   * tv_vip_equity_1 to tv_vip_equity_7 are consecutive, 2131297637 to 2131297643. Here the suffix
   * does match the offset from tv_vip_equity_1, but only because nothing sorts between them.
   */
  public static final int tv_vip_equity_1 = 2131297637;

  public static final int tv_vip_equity_2 = 2131297638;

  public static final int tv_vip_equity_3 = 2131297639;

  public static final int tv_vip_equity_4 = 2131297640;

  public static final int tv_vip_equity_5 = 2131297641;

  public static final int tv_vip_equity_6 = 2131297642;

  public static final int tv_vip_equity_7 = 2131297643;

  public static final int tv_vip_purchase = 2131297644;

  public static final int tv_vip_status = 2131297645;

  public static final int tv_vip_sub_title = 2131297646;

  public static final int tv_vip_text = 2131297647;

  public static final int tv_vip_text2 = 2131297648;

  public static final int tv_vip_text3 = 2131297649;

  public static final int tv_vip_text4 = 2131297650;

  public static final int tv_vip_title = 2131297651;

  public static final int tv_voice_mode = 2131297652;

  public static final int tv_web_host = 2131297653;

  public static final int tv_wechat = 2131297654;

  public static final int tv_work = 2131297655;

  public static final int tv_work_num = 2131297656;

  /**
   * type_16_9 (2131297657) precedes type_4_3 (2131297658) because the digit 1 sorts before 4.
   */
  public static final int type_16_9 = 2131297657;

  public static final int type_4_3 = 2131297658;

  public static final int type_center_crop = 2131297659;

  public static final int type_default = 2131297660;

  public static final int type_match_parent = 2131297661;

  public static final int type_original = 2131297662;

  public static final int ucrop = 2131297663;

  public static final int ucrop_frame = 2131297664;

  public static final int ucrop_photobox = 2131297665;

  public static final int unchecked = 2131297666;

  public static final int uniform = 2131297667;

  public static final int unlabeled = 2131297668;

  public static final int unread_dot = 2131297669;

  public static final int up = 2131297670;

  public static final int upper = 2131297671;

  public static final int useLogo = 2131297672;

  public static final int user_info_anchor = 2131297673;

  public static final int utvBottomIconView = 2131297674;

  public static final int utvLeftIconView = 2131297675;

  public static final int utvRightIconView = 2131297676;

  public static final int utvTopIconView = 2131297677;

  public static final int v_alipay_bg = 2131297678;

  public static final int v_bg = 2131297679;

  public static final int v_bg_2 = 2131297680;

  public static final int v_bottom_bg = 2131297681;

  public static final int v_bottom_container = 2131297682;

  public static final int v_bottom_divider = 2131297683;

  public static final int v_collection = 2131297684;

  public static final int v_divider = 2131297685;

  public static final int v_horizontal_divider = 2131297686;

  public static final int v_huabei = 2131297687;

  public static final int v_input_mask = 2131297688;

  public static final int v_item_bg = 2131297689;

  public static final int v_left = 2131297690;

  public static final int v_left_container = 2131297691;

  public static final int v_notes = 2131297692;

  public static final int v_search_bg = 2131297693;

  public static final int v_title_bg = 2131297694;

  public static final int v_title_divider = 2131297695;

  public static final int v_top_container = 2131297696;

  public static final int v_vip_card = 2131297697;

  public static final int v_wechat_bg = 2131297698;

  public static final int v_wechat_divider = 2131297699;

  public static final int v_works = 2131297700;

  public static final int value = 2131297701;

  public static final int vertical = 2131297702;

  public static final int video_cover = 2131297703;

  public static final int video_duration = 2131297704;

  public static final int video_info = 2131297705;

  public static final int video_mask = 2131297706;

  public static final int video_play_button = 2131297707;

  public static final int video_player = 2131297708;

  /**
   * view0 to view2 hold 2131297709 to 2131297711. viewPager follows at 2131297712 because digits
   * sort before capitals.
   */
  public static final int view0 = 2131297709;

  public static final int view1 = 2131297710;

  public static final int view2 = 2131297711;

  public static final int viewPager = 2131297712;

  public static final int view_bg = 2131297713;

  public static final int view_click_delay_last_time = 2131297714;

  public static final int view_click_delay_time = 2131297715;

  public static final int view_corner_shape = 2131297716;

  public static final int view_line_00 = 2131297717;

  public static final int view_line_01 = 2131297718;

  public static final int view_line_02 = 2131297719;

  public static final int view_line_03 = 2131297720;

  public static final int view_line_04 = 2131297721;

  public static final int view_line_speed = 2131297722;

  public static final int view_offset_helper = 2131297723;

  public static final int view_overlay = 2131297724;

  /**
   * viewPager (2131297712), view_pager (2131297725), view_pager2 (2131297726) and viewpager
   * (2131297730) are four separate constants. A lookup by one does not find a view tagged with
   * another.
   */
  public static final int view_pager = 2131297725;

  public static final int view_pager2 = 2131297726;

  public static final int view_purchase = 2131297727;

  public static final int view_unread = 2131297728;

  public static final int view_white_board = 2131297729;

  public static final int viewpager = 2131297730;

  public static final int visible = 2131297731;

  public static final int visible_removing_fragment_view_tag = 2131297732;

  public static final int vod_player = 2131297733;

  public static final int volume_dialog = 2131297734;

  public static final int volume_progressbar = 2131297735;

  public static final int vw_input_panel = 2131297736;

  public static final int vw_maskView = 2131297737;

  public static final int vw_voice_anim = 2131297738;

  /**
   * web_view (2131297739) and webview (2131297740) are adjacent but distinct values.
   */
  public static final int web_view = 2131297739;

  public static final int webview = 2131297740;

  public static final int when_playing = 2131297741;

  public static final int widget_container = 2131297742;

  public static final int width = 2131297743;

  public static final int withText = 2131297744;

  public static final int withinBounds = 2131297745;

  public static final int wrap = 2131297746;

  public static final int wrap_content = 2131297747;

  public static final int wrap_reverse = 2131297748;

  public static final int xmedia_cover = 2131297749;

  public static final int xmedia_thumb = 2131297750;

  public static final int year = 2131297751;

  public static final int zero_corner_chip = 2131297752;

  /**
   * Last and largest value, 2131297753. Every constant falls between 2131296256 and this value,
   * well below the int maximum of 2147483647.
   */
  public static final int zoom = 2131297753;

  /**
   * The constructor is private and empty, so no code outside the class can create an instance. An
   * instance would hold nothing anyway, since every member is static.
   */
  private R$id() {}
}
