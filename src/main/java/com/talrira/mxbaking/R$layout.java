/*
 * Holds layout resource ids as compile-time int constants for code that refers to layouts by
 * number. As static final ints, their values are copied into each class that uses them when that
 * class is compiled, so a changed number reaches a caller only after the caller is rebuilt. A
 * number that no longer matches the built resource table makes a lookup by it fail or pick up a
 * different layout.
 */
package com.talrira.mxbaking;

/**
 * Layout ids the code uses as plain numbers; each constant pins the layout of that name to the number (see build/android-prep.sh).
 */
public final class R$layout {
  /**
   * Entries run in ascending value order and no number appears twice. Keeping both properties
   * makes a clash easy to see when adding one.
   */
  public static final int dialog_score_form = 2131492921;
  /**
   * Neighbouring values must stay distinct: two names on one number would load the same layout.
   */
  public static final int fragment_share_study_poster = 2131492987;
  public static final int fragment_camp_list = 2131492988;
  public static final int dialog_class_detail_base = 2131492993;
  public static final int dialog_product_note_input = 2131492995;
  public static final int fragment_product_formula = 2131493015;
  public static final int fragment_product_tools = 2131493018;
  public static final int fragment_product_video_tip = 2131493019;
  public static final int fragment_base_publish = 2131493025;
  public static final int fragment_base_post_detail = 2131493028;
  public static final int fragment_vip_lesson_time_table = 2131493030;
  public static final int fragment_mx_web_view = 2131493033;
  public static final int chat_fragment = 2131493034;
  public static final int fragment_chat_setting = 2131493036;
  public static final int item_camp_live = 2131493044;
  public static final int sheet_live_commodity_list = 2131493047;
  public static final int item_class_detail_dialog_sub_title = 2131493049;
  public static final int fragment_edit_homework = 2131493052;
  public static final int item_learn_live_card = 2131493064;
  public static final int fragment_live_commodity_link_list = 2131493071;
  public static final int baking_fragment_upload_image = 2131493078;
  public static final int item_product_purchase_link_indicator = 2131493094;
  public static final int item_score_text_card = 2131493126;
  public static final int item_score_rating_card = 2131493127;
  public static final int mxbaking_fragment_sub_shortcut_replies = 2131493132;
  public static final int single_video_play_fragment = 2131493133;
  public static final int item_inspiration_stream_video = 2131493142;
  public static final int item_inspiration_stream_image = 2131493143;
  public static final int item_vip_inspirations_adapter = 2131493150;
  public static final int item_vip_lesson_timetable = 2131493152;
  public static final int item_vip_lessons_adapter = 2131493153;
  public static final int item_vip_lessons_adapter_v2 = 2131493154;
  public static final int view_xmedia_action = 2131493165;
  public static final int view_stream_action = 2131493170;
  public static final int view_video_view_action = 2131493172;
  public static final int item_live_note_detail = 2131493225;
  public static final int item_material_download = 2131493228;
  public static final int item_material_image_upload = 2131493229;
  public static final int view_mx_video_v2 = 2131493340;
  public static final int view_video_net_status_normal = 2131493355;
  public static final int view_video_net_status_little = 2131493356;
  public static final int view_function_float = 2131493359;
  public static final int view_live_commodity_link_float = 2131493521;
}
