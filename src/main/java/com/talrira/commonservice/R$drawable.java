/*
 * Holds a fixed table of named int constants that other code passes around as identifiers instead
 * of raw numbers. Every field is public static final and set from a constant expression, so the
 * Java compiler copies each value into any class that references it. A changed value here
 * therefore reaches that code only after it is recompiled. The class keeps no other state and has
 * no methods, and its private constructor keeps it from being instantiated.
 */
package com.talrira.commonservice;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; callers read its fields statically, as in R$drawable.loading. No two fields share
 * a value, so any one of them can serve as a lookup key without clashing with another.
 */
public final class R$drawable {

  /**
   * Values rise strictly in declaration order, which is also the alphabetical order of the names.
   * They start here at 0x7f080038 and end at white_radius, 0x7f08041a. Adding a constant in its
   * sorted place with a value between its neighbours keeps that order, which makes a reused value
   * easy to spot; a reused value would make two names stand for the same identifier.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080038;

  public static final int abc_action_bar_item_background_material = 0x7f080039;

  public static final int abc_btn_borderless_material = 0x7f08003a;

  public static final int abc_btn_check_material = 0x7f08003b;

  public static final int abc_btn_check_material_anim = 0x7f08003c;

  /**
   * The suffixes _000 and _015 are not offsets: this field is 0x7f08003d and the next is
   * 0x7f08003e, one apart, so a value can't be worked out from a suffix.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003e;

  public static final int abc_btn_colored_material = 0x7f08003f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080040;

  public static final int abc_btn_radio_material = 0x7f080041;

  public static final int abc_btn_radio_material_anim = 0x7f080042;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080043;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080044;

  /**
   * As with the check and radio pairs above, the suffixes _00001 and _00012 say nothing about
   * spacing; the two values are 0x7f080045 and 0x7f080046, consecutive.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080045;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080046;

  public static final int abc_cab_background_internal_bg = 0x7f080047;

  public static final int abc_cab_background_top_material = 0x7f080048;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080049;

  public static final int abc_control_background_material = 0x7f08004a;

  public static final int abc_dialog_material_background = 0x7f08004b;

  public static final int abc_edit_text_material = 0x7f08004c;

  public static final int abc_ic_ab_back_material = 0x7f08004d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004e;

  public static final int abc_ic_clear_material = 0x7f08004f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080050;

  public static final int abc_ic_go_search_api_material = 0x7f080051;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080052;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080053;

  public static final int abc_ic_menu_overflow_material = 0x7f080054;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080055;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080056;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080057;

  public static final int abc_ic_search_api_material = 0x7f080058;

  public static final int abc_ic_star_black_16dp = 0x7f080059;

  public static final int abc_ic_star_black_36dp = 0x7f08005a;

  public static final int abc_ic_star_black_48dp = 0x7f08005b;

  public static final int abc_ic_star_half_black_16dp = 0x7f08005c;

  public static final int abc_ic_star_half_black_36dp = 0x7f08005d;

  public static final int abc_ic_star_half_black_48dp = 0x7f08005e;

  public static final int abc_ic_voice_search_api_material = 0x7f08005f;

  public static final int abc_item_background_holo_dark = 0x7f080060;

  public static final int abc_item_background_holo_light = 0x7f080061;

  public static final int abc_list_divider_material = 0x7f080062;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080063;

  public static final int abc_list_focused_holo = 0x7f080064;

  public static final int abc_list_longpressed_holo = 0x7f080065;

  public static final int abc_list_pressed_holo_dark = 0x7f080066;

  public static final int abc_list_pressed_holo_light = 0x7f080067;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080068;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080069;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08006a;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08006b;

  public static final int abc_list_selector_holo_dark = 0x7f08006c;

  public static final int abc_list_selector_holo_light = 0x7f08006d;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006e;

  public static final int abc_popup_background_mtrl_mult = 0x7f08006f;

  public static final int abc_ratingbar_indicator_material = 0x7f080070;

  public static final int abc_ratingbar_material = 0x7f080071;

  public static final int abc_ratingbar_small_material = 0x7f080072;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080073;

  /**
   * Here too the _000 and _005 suffixes do not match the gap between values, which is one
   * (0x7f080074 to 0x7f080075).
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080074;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080075;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080076;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080077;

  public static final int abc_seekbar_thumb_material = 0x7f080078;

  public static final int abc_seekbar_tick_mark_material = 0x7f080079;

  public static final int abc_seekbar_track_material = 0x7f08007a;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08007b;

  public static final int abc_spinner_textfield_background_material = 0x7f08007c;

  public static final int abc_switch_thumb_material = 0x7f08007d;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08007e;

  public static final int abc_tab_indicator_material = 0x7f08007f;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080080;

  public static final int abc_text_cursor_material = 0x7f080081;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080082;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080083;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080084;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080085;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080086;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080087;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080088;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080089;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008a;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008b;

  public static final int abc_textfield_search_material = 0x7f08008c;

  /**
   * This ends a run with no gaps that starts at abc_ab_share_pack_mtrl_alpha. The run covers
   * 0x7f080038 to 0x7f08008d, 86 values for the 86 abc_ fields. The next value jumps to
   * 0x7f080090, so an identifier can't be derived from its neighbour by adding one.
   */
  public static final int abc_vector_test = 0x7f08008d;

  /**
   * No field here holds 0x7f08008e or 0x7f08008f, and from this point the numbering skips values
   * often, for example between 0x7f080093 and 0x7f080095 and between 0x7f08009d and 0x7f0800bc. A
   * value lying between two fields' values is therefore not itself one of these constants.
   */
  public static final int anim_net_retry = 0x7f080090;

  public static final int avd_hide_password = 0x7f080092;

  public static final int avd_show_password = 0x7f080093;

  public static final int baseui_shape_icon_toast_bg = 0x7f080095;

  public static final int bg_chat_shadow = 0x7f08009c;

  public static final int bg_chat_vip_share = 0x7f08009d;

  public static final int bg_loading = 0x7f0800bc;

  public static final int bg_passwordview_divider_selestor = 0x7f0800cb;

  public static final int bg_pay_btn = 0x7f0800cd;

  public static final int bg_publish_btn = 0x7f0800d5;

  public static final int bg_rect = 0x7f0800d6;

  public static final int bg_round_corner_rect_alpha_80_black = 0x7f0800db;

  public static final int bg_round_corner_rect_white = 0x7f0800dc;

  public static final int bg_selector_r15_theme = 0x7f0800e3;

  public static final int bg_selector_r2_fff2_f7f8 = 0x7f0800e4;

  public static final int bg_selector_theme_color = 0x7f0800e5;

  public static final int bg_shape_10_00_r_25dp = 0x7f0800e7;

  public static final int bg_shape_14_0_0_14_f8f8f8 = 0x7f0800e8;

  public static final int bg_shape_14_0_0_14_white = 0x7f0800e9;

  public static final int bg_shape_20_00_r_25dp = 0x7f0800ea;

  public static final int bg_shape_40e5131e_30dp = 0x7f0800ed;

  public static final int bg_shape_50fe4b54_15dp = 0x7f0800f1;

  public static final int bg_shape_base_color_r13 = 0x7f0800f2;

  public static final int bg_shape_basecolor_r2 = 0x7f0800f4;

  public static final int bg_shape_c_trans_r30_s99 = 0x7f0800f7;

  public static final int bg_shape_cbasecolor_r30 = 0x7f0800f8;

  public static final int bg_shape_cwhite_r10 = 0x7f0800fa;

  public static final int bg_shape_cwhite_top_r10 = 0x7f0800fb;

  public static final int bg_shape_cwhite_top_r20 = 0x7f0800fc;

  public static final int bg_shape_doted_line_d4d4d4 = 0x7f0800fd;

  public static final int bg_shape_e5131e_22dp = 0x7f0800fe;

  public static final int bg_shape_media_preview = 0x7f08010e;

  public static final int bg_shape_open_vip = 0x7f080110;

  public static final int bg_shape_playing_bg = 0x7f080111;

  public static final int bg_shape_rect_07134b_15dp = 0x7f080113;

  public static final int bg_shape_rect_543218_14dp = 0x7f080114;

  public static final int bg_shape_rect_e5131e_15dp = 0x7f080116;

  public static final int bg_shape_rect_e5131e_2dp = 0x7f080117;

  public static final int bg_shape_rect_e5131e_30dp = 0x7f080118;

  public static final int bg_shape_rect_e5131e_4dp = 0x7f080119;

  public static final int bg_shape_rect_eeeeee_15dp = 0x7f08011a;

  public static final int bg_shape_rect_eeeeee_22dp = 0x7f08011b;

  public static final int bg_shape_rect_f5f5f5_18dp = 0x7f08011c;

  public static final int bg_shape_rect_f5f5f5_22dp = 0x7f08011d;

  public static final int bg_shape_rect_fff9f9_0_0_12_12 = 0x7f08011e;

  public static final int bg_shape_rect_oval_base_color_4dp = 0x7f08011f;

  public static final int bg_shape_rect_oval_e2e2e2_4dp = 0x7f080120;

  public static final int bg_shape_rect_oval_e5131e_15dp = 0x7f080121;

  /**
   * From this field through bg_shape_rect_solid_white_8dp_half_eee the values run with no gap,
   * 0x7f080122 to 0x7f080165, which is 68 consecutive numbers for 68 fields. A constant inserted
   * inside this run by name would need a value from outside it to avoid a collision.
   */
  public static final int bg_shape_rect_s_50_0000_r8dp = 0x7f080122;

  public static final int bg_shape_rect_s_6666_30dp = 0x7f080123;

  public static final int bg_shape_rect_s_e1e6ff_r2dp = 0x7f080124;

  public static final int bg_shape_rect_s_e5131e_30dp = 0x7f080125;

  public static final int bg_shape_rect_s_eee_8dp = 0x7f080126;

  public static final int bg_shape_rect_s_f5f5f5_r10dp = 0x7f080127;

  public static final int bg_shape_rect_s_f8f8f8_r2dp = 0x7f080128;

  public static final int bg_shape_rect_s_fc_s_d1_30dp = 0x7f080129;

  public static final int bg_shape_rect_s_fc_s_e5131e_30dp = 0x7f08012a;

  public static final int bg_shape_rect_s_fff2f2_r2dp = 0x7f08012b;

  public static final int bg_shape_rect_s_fff9f9_s_50_e5131e_r10dp = 0x7f08012c;

  public static final int bg_shape_rect_solid_0e1e66_30dp = 0x7f08012d;

  public static final int bg_shape_rect_solid_0e1e_2dp = 0x7f08012e;

  public static final int bg_shape_rect_solid_0e1e_4dp = 0x7f08012f;

  public static final int bg_shape_rect_solid_0e1e_5dp = 0x7f080130;

  public static final int bg_shape_rect_solid_0e1e_6dp = 0x7f080131;

  public static final int bg_shape_rect_solid_10_ffff_25dp = 0x7f080132;

  public static final int bg_shape_rect_solid_152b_2dp = 0x7f080133;

  public static final int bg_shape_rect_solid_33333 = 0x7f080134;

  public static final int bg_shape_rect_solid_4f63_2dp = 0x7f080135;

  public static final int bg_shape_rect_solid_50_0000_15dp = 0x7f080136;

  public static final int bg_shape_rect_solid_50_0000_25dp = 0x7f080137;

  public static final int bg_shape_rect_solid_50_0000_2dp = 0x7f080138;

  public static final int bg_shape_rect_solid_5962_s23dp = 0x7f080139;

  public static final int bg_shape_rect_solid_5_0000_2dp = 0x7f08013a;

  public static final int bg_shape_rect_solid_5_0000_5dp = 0x7f08013b;

  public static final int bg_shape_rect_solid_70_0000_6dp = 0x7f08013c;

  public static final int bg_shape_rect_solid_80_0000_25dp = 0x7f08013d;

  public static final int bg_shape_rect_solid_80_0000_2dp = 0x7f08013e;

  public static final int bg_shape_rect_solid_80_0000_6dp = 0x7f08013f;

  public static final int bg_shape_rect_solid_80_0000_8dp = 0x7f080140;

  public static final int bg_shape_rect_solid_a0a6_15dp = 0x7f080141;

  public static final int bg_shape_rect_solid_acb5_2dp = 0x7f080142;

  public static final int bg_shape_rect_solid_basecolor_15dp = 0x7f080143;

  public static final int bg_shape_rect_solid_e5131e_15dp = 0x7f080144;

  public static final int bg_shape_rect_solid_e5131e_22dp = 0x7f080145;

  public static final int bg_shape_rect_solid_e5131e_25dp = 0x7f080146;

  public static final int bg_shape_rect_solid_e5131e_4dp = 0x7f080147;

  public static final int bg_shape_rect_solid_e5131e_6dp = 0x7f080148;

  public static final int bg_shape_rect_solid_e513_2dp = 0x7f080149;

  public static final int bg_shape_rect_solid_e9eb_2dp = 0x7f08014a;

  public static final int bg_shape_rect_solid_ebed_15dp = 0x7f08014b;

  public static final int bg_shape_rect_solid_eeee_15dp = 0x7f08014c;

  public static final int bg_shape_rect_solid_f4f5fb_25dp = 0x7f08014d;

  public static final int bg_shape_rect_solid_f5f5_20dp = 0x7f08014e;

  public static final int bg_shape_rect_solid_f5f5f5_2dp = 0x7f08014f;

  public static final int bg_shape_rect_solid_f7f8_2dp = 0x7f080150;

  public static final int bg_shape_rect_solid_f8f8f8_8dp = 0x7f080151;

  public static final int bg_shape_rect_solid_fafa_s25dp_d7d7 = 0x7f080152;

  public static final int bg_shape_rect_solid_ff414b_30dp = 0x7f080153;

  public static final int bg_shape_rect_solid_fff3_2dp = 0x7f080154;

  public static final int bg_shape_rect_solid_fff3_s25dp_ff9297 = 0x7f080155;

  public static final int bg_shape_rect_solid_trans_s23dp_0e1e = 0x7f080156;

  public static final int bg_shape_rect_solid_trans_s23dp_5962 = 0x7f080157;

  public static final int bg_shape_rect_solid_trans_s23dp_a0a6 = 0x7f080158;

  public static final int bg_shape_rect_solid_trans_s25dp_666666 = 0x7f080159;

  public static final int bg_shape_rect_solid_trans_s2dp_0e1e = 0x7f08015a;

  public static final int bg_shape_rect_solid_trans_s2dp_5962 = 0x7f08015b;

  public static final int bg_shape_rect_solid_trans_s2dp_a0a6 = 0x7f08015c;

  public static final int bg_shape_rect_solid_trans_s2dp_fe4b = 0x7f08015d;

  public static final int bg_shape_rect_solid_trans_s_10_ffff_25dp = 0x7f08015e;

  public static final int bg_shape_rect_solid_white_10dp = 0x7f08015f;

  public static final int bg_shape_rect_solid_white_12dp = 0x7f080160;

  public static final int bg_shape_rect_solid_white_2dp = 0x7f080161;

  public static final int bg_shape_rect_solid_white_4dp = 0x7f080162;

  public static final int bg_shape_rect_solid_white_6dp = 0x7f080163;

  public static final int bg_shape_rect_solid_white_8dp = 0x7f080164;

  public static final int bg_shape_rect_solid_white_8dp_half_eee = 0x7f080165;

  /**
   * The two values after the run above, 0x7f080166 and 0x7f080167, belong to no field, so this
   * constant sits three above bg_shape_rect_solid_white_8dp_half_eee rather than one.
   */
  public static final int bg_shape_s_d9e3ff_r12dp = 0x7f080168;

  public static final int bg_shape_s_f8f8f8_r4dp = 0x7f080169;

  public static final int bg_shape_s_fee7f1_r12dp = 0x7f08016a;

  public static final int bg_shape_selector_1f39_4f63 = 0x7f08016e;

  public static final int bg_shape_selector_basecolor_ebed_15dp = 0x7f08016f;

  public static final int bg_shape_selector_e5131e_6666 = 0x7f080170;

  public static final int bg_shape_selector_ff414b_f5f5f5_6dp = 0x7f080171;

  public static final int bg_shape_selector_fff3_fafa = 0x7f080172;

  public static final int bg_shape_soild_white_14 = 0x7f080173;

  public static final int bg_toast_normal = 0x7f08018a;

  public static final int black_background = 0x7f0801a7;

  public static final int blue_header_loading = 0x7f0801a8;

  public static final int btn_checkbox_checked_mtrl = 0x7f0801aa;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801ab;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801ac;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ad;

  public static final int btn_radio_off_mtrl = 0x7f0801ae;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801af;

  public static final int btn_radio_on_mtrl = 0x7f0801b0;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801b1;

  public static final int btn_shape_eb5b3f = 0x7f0801b3;

  public static final int bu_bg_popup_menu_item = 0x7f0801b4;

  public static final int chat_live_input_close = 0x7f0801bd;

  public static final int chrysanthemum_middle = 0x7f0801c0;

  public static final int class_96_96 = 0x7f0801c1;

  public static final int cpv_alpha = 0x7f0801c8;

  public static final int cpv_btn_background = 0x7f0801c9;

  public static final int cpv_btn_background_pressed = 0x7f0801ca;

  public static final int cpv_ic_arrow_right_black_24dp = 0x7f0801cb;

  public static final int cpv_preset_checked = 0x7f0801cc;

  public static final int default_live_cover = 0x7f0801ce;

  public static final int design_bottom_navigation_item_background = 0x7f0801cf;

  public static final int design_fab_background = 0x7f0801d0;

  public static final int design_ic_visibility = 0x7f0801d1;

  public static final int design_ic_visibility_off = 0x7f0801d2;

  public static final int design_password_eye = 0x7f0801d3;

  public static final int design_snackbar_background = 0x7f0801d4;

  public static final int gray_radius = 0x7f0801ff;

  public static final int heart_off = 0x7f080201;

  public static final int heart_on = 0x7f080202;

  public static final int ic_arrow_down_24dp = 0x7f080203;

  public static final int ic_clock_black_24dp = 0x7f080207;

  public static final int ic_heart = 0x7f08020d;

  public static final int ic_keyboard_black_24dp = 0x7f08020e;

  public static final int ic_mtrl_checked_circle = 0x7f08020f;

  public static final int ic_mtrl_chip_checked_black = 0x7f080210;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080211;

  public static final int ic_mtrl_chip_close_circle = 0x7f080212;

  /**
   * The icon_ constants keep their sorted order but are spread out: icon_alipay is 0x7f08021c and
   * the next, icon_app_dowload_code, is 0x7f080220. Code that loops from one icon_ value to
   * another by steps of one would hit numbers that name no field.
   */
  public static final int icon_alipay = 0x7f08021c;

  public static final int icon_app_dowload_code = 0x7f080220;

  public static final int icon_close_payment = 0x7f080233;

  public static final int icon_download_video = 0x7f08023b;

  /**
   * The _v0 and _v2 variants do not sit next to their base here: icon_empty is 0x7f08023c while
   * icon_empty_v0 and icon_empty_v2 are 0x7f080242 and 0x7f080243. The icon_network trio further
   * down happens to be consecutive, 0x7f080282 to 0x7f080284, so the same pattern in names gives
   * different spacing.
   */
  public static final int icon_empty = 0x7f08023c;

  public static final int icon_empty_v0 = 0x7f080242;

  public static final int icon_empty_v2 = 0x7f080243;

  public static final int icon_huabei = 0x7f080258;

  public static final int icon_image_checkbox_checked = 0x7f08025d;

  public static final int icon_image_checkbox_unchecked = 0x7f08025e;

  public static final int icon_loading_white = 0x7f08026b;

  public static final int icon_network = 0x7f080282;

  public static final int icon_network_v0 = 0x7f080283;

  public static final int icon_network_v2 = 0x7f080284;

  public static final int icon_pay_selected = 0x7f080286;

  public static final int icon_pay_selector = 0x7f080287;

  public static final int icon_pay_un_selected = 0x7f080289;

  public static final int icon_product_finish = 0x7f080290;

  public static final int icon_product_formula = 0x7f080292;

  public static final int icon_product_market = 0x7f080293;

  public static final int icon_product_steps = 0x7f080294;

  public static final int icon_product_stretch_formula = 0x7f080295;

  public static final int icon_product_tips = 0x7f080296;

  public static final int icon_search_gray = 0x7f08029b;

  public static final int icon_title_back_arrow = 0x7f0802aa;

  public static final int icon_vip_bg_of_vip_equity = 0x7f0802b7;

  public static final int icon_vip_copy_link = 0x7f0802b8;

  /**
   * The eight numbered constants icon_vip_equity_1 to icon_vip_equity_8 happen to be consecutive,
   * 0x7f0802b9 to 0x7f0802c0. So icon_vip_equity_1 plus n minus 1 gives icon_vip_equity_n for n
   * from 1 to 8; for example n = 5 gives 0x7f0802b9 + 4 = 0x7f0802bd. That holds only while no
   * value in this block changes, and it does not extend past 8, since 0x7f0802c1 is
   * icon_vip_equity_left.
   */
  public static final int icon_vip_equity_1 = 0x7f0802b9;

  public static final int icon_vip_equity_2 = 0x7f0802ba;

  public static final int icon_vip_equity_3 = 0x7f0802bb;

  public static final int icon_vip_equity_4 = 0x7f0802bc;

  public static final int icon_vip_equity_5 = 0x7f0802bd;

  public static final int icon_vip_equity_6 = 0x7f0802be;

  public static final int icon_vip_equity_7 = 0x7f0802bf;

  public static final int icon_vip_equity_8 = 0x7f0802c0;

  public static final int icon_vip_equity_left = 0x7f0802c1;

  public static final int icon_vip_equity_right = 0x7f0802c2;

  public static final int icon_vip_friend_moment = 0x7f0802c3;

  public static final int icon_vip_title_left = 0x7f0802ca;

  public static final int icon_vip_title_right = 0x7f0802cb;

  public static final int icon_vip_wechat = 0x7f0802cd;

  public static final int icon_wechat_pay = 0x7f0802d0;

  public static final int image_brower_bottom_background = 0x7f0802d3;

  public static final int image_brower_download = 0x7f0802d4;

  public static final int image_checkbox_selector = 0x7f0802d5;

  public static final int ksw_md_thumb = 0x7f0802d7;

  /**
   * The seven loading constants from loading to loading_white form one consecutive block,
   * 0x7f0802df to 0x7f0802e5, listed in name order.
   */
  public static final int loading = 0x7f0802df;

  public static final int loading_colorful = 0x7f0802e0;

  public static final int loading_failure = 0x7f0802e1;

  public static final int loading_gray = 0x7f0802e2;

  public static final int loading_large = 0x7f0802e3;

  public static final int loading_shadow_bg = 0x7f0802e4;

  public static final int loading_white = 0x7f0802e5;

  public static final int material_cursor_drawable = 0x7f0802ed;

  public static final int material_ic_calendar_black_24dp = 0x7f0802ee;

  public static final int material_ic_clear_black_24dp = 0x7f0802ef;

  public static final int material_ic_edit_black_24dp = 0x7f0802f0;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802f1;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802f2;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802f3;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802f4;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802f5;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802f6;

  /**
   * The twelve md_ constants from md_btn_selected to md_transparent occupy 0x7f0802f7 to
   * 0x7f080302 with no gaps, and the four mediapicker_ constants that follow continue straight on
   * at 0x7f080303.
   */
  public static final int md_btn_selected = 0x7f0802f7;

  public static final int md_btn_selected_dark = 0x7f0802f8;

  public static final int md_btn_selector = 0x7f0802f9;

  public static final int md_btn_selector_dark = 0x7f0802fa;

  public static final int md_btn_shape = 0x7f0802fb;

  public static final int md_item_selected = 0x7f0802fc;

  public static final int md_item_selected_dark = 0x7f0802fd;

  public static final int md_item_selector = 0x7f0802fe;

  public static final int md_item_selector_dark = 0x7f0802ff;

  public static final int md_item_shape = 0x7f080300;

  public static final int md_nav_back = 0x7f080301;

  public static final int md_transparent = 0x7f080302;

  public static final int mediapicker_default_check = 0x7f080303;

  public static final int mediapicker_default_image = 0x7f080304;

  public static final int mediapicker_text_indicator = 0x7f080305;

  public static final int mediapicker_video = 0x7f080306;

  public static final int mtrl_dialog_background = 0x7f080308;

  public static final int mtrl_dropdown_arrow = 0x7f080309;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08030a;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08030b;

  public static final int mtrl_ic_cancel = 0x7f08030c;

  public static final int mtrl_ic_error = 0x7f08030d;

  public static final int mtrl_popupmenu_background = 0x7f08030e;

  public static final int mtrl_popupmenu_background_dark = 0x7f08030f;

  public static final int mtrl_tabs_default_indicator = 0x7f080310;

  public static final int navigation_empty_icon = 0x7f080312;

  public static final int no_banner = 0x7f080316;

  /**
   * The twelve notification_ constants plus notify_panel_notification_icon_bg fill 0x7f08031a to
   * 0x7f080325 with no gaps, while the fields on either side skip values, 0x7f080316 before and
   * 0x7f080326 after.
   */
  public static final int notification_action_background = 0x7f08031a;

  public static final int notification_bg = 0x7f08031b;

  public static final int notification_bg_low = 0x7f08031c;

  public static final int notification_bg_low_normal = 0x7f08031d;

  public static final int notification_bg_low_pressed = 0x7f08031e;

  public static final int notification_bg_normal = 0x7f08031f;

  public static final int notification_bg_normal_pressed = 0x7f080320;

  public static final int notification_icon_background = 0x7f080321;

  public static final int notification_template_icon_bg = 0x7f080322;

  public static final int notification_template_icon_low_bg = 0x7f080323;

  public static final int notification_tile_bg = 0x7f080324;

  public static final int notify_panel_notification_icon_bg = 0x7f080325;

  public static final int picture_select = 0x7f080326;

  public static final int popup_mask_dim = 0x7f08032e;

  public static final int popup_mask_dim_two = 0x7f08032f;

  public static final int preference_list_divider_material = 0x7f080330;

  public static final int profile_card_close = 0x7f08033b;

  public static final int progressbar_circle = 0x7f08033f;

  public static final int progressbar_circle_white = 0x7f080340;

  public static final int progressbar_loading_large = 0x7f080341;

  public static final int progressbar_loading_red = 0x7f080342;

  public static final int progressbar_video_loading2 = 0x7f080344;

  public static final int pull_refresh_arrow = 0x7f080346;

  public static final int recorder_back_white = 0x7f08034a;

  public static final int refresh = 0x7f08034c;

  public static final int refresh_progress_rotate_image = 0x7f08034d;

  public static final int rsb_default_thumb = 0x7f08034f;

  public static final int selector_pickerview_btn = 0x7f080356;

  public static final int single_image_selector = 0x7f08035b;

  public static final int single_picture_normal = 0x7f08035c;

  public static final int star_off = 0x7f08035e;

  public static final int star_on = 0x7f08035f;

  public static final int svg_c2c_duration = 0x7f080367;

  public static final int svg_icon_arrow_red = 0x7f080376;

  public static final int svg_icon_close_20_20 = 0x7f080379;

  public static final int svg_icon_equity_8 = 0x7f080380;

  public static final int svg_icon_post_action_delete = 0x7f080385;

  public static final int svg_icon_post_action_link = 0x7f080386;

  public static final int svg_icon_post_action_pyq = 0x7f080387;

  public static final int svg_icon_post_action_wechat = 0x7f080388;

  public static final int svg_icon_share_action_refresh = 0x7f080396;

  public static final int svg_icon_share_group = 0x7f080398;

  public static final int svg_icon_text_clear = 0x7f080399;

  public static final int svg_live_unlock = 0x7f0803a9;

  public static final int svg_loading_colorful = 0x7f0803aa;

  public static final int svg_loading_gray = 0x7f0803ab;

  public static final int svg_loading_white = 0x7f0803ac;

  public static final int svg_pc_live = 0x7f0803b3;

  public static final int svg_phone_live = 0x7f0803b4;

  public static final int test_custom_background = 0x7f0803cd;

  public static final int thumb_off = 0x7f0803ce;

  public static final int thumb_on = 0x7f0803cf;

  public static final int tint_loading = 0x7f0803d1;

  public static final int tooltip_frame_dark = 0x7f0803d3;

  public static final int tooltip_frame_light = 0x7f0803d4;

  public static final int transparent = 0x7f0803d5;

  public static final int utils_toast_bg = 0x7f0803d7;

  /**
   * The number pairs in video_40_40 and video_50_50, like class_96_96 above, are part of the names
   * only; the two values are simply consecutive, 0x7f0803d8 and 0x7f0803d9.
   */
  public static final int video_40_40 = 0x7f0803d8;

  public static final int video_50_50 = 0x7f0803d9;

  /**
   * This is the widest gap in the table: from video_50_50 at 0x7f0803d9 up to 0x7f080419 is 0x40,
   * or 64, with the 63 numbers in between held by no field.
   */
  public static final int white_header_loading = 0x7f080419;

  /**
   * This holds the largest value, so the table spans 0x7f080038 to 0x7f08041a inclusive. Many
   * numbers inside that span belong to no field, so a value passing a range check on those ends is
   * not shown to be one of these constants.
   */
  public static final int white_radius = 0x7f08041a;

  /**
   * Private and empty, so the class is used only through its static fields and no instance of it
   * is ever created.
   */
  private R$drawable() {}
}
