/*
 * Keeps string resource ids as int constants for code that names strings by number. Each value is
 * inlined into callers at compile time, so a caller keeps an old number until it is rebuilt. If a
 * number stops matching the built resource table, getString on it throws
 * Resources.NotFoundException or returns some other string.
 */
package com.talrira.mxbaking;

/**
 * String ids the code uses as plain numbers; each constant pins the string of that name to the number (see build/android-prep.sh).
 */
public final class R$string {
  /**
   * Sorted by value with no number used twice; two names sharing one id would show the same text.
   */
  public static final int post_detail_comment_title = 2131820604;
  public static final int formula_amount_confirm = 2131820671;
  public static final int chat_at_all = 2131820676;
  public static final int web_url_copied = 2131820710;
  public static final int chat_setting_group_title = 2131820740;
  public static final int homework_edit_title = 2131820814;
  public static final int live_commodity_link_empty = 2131820825;
  public static final int live_function_beauty = 2131820840;
  public static final int live_function_switch_camera = 2131820841;
  public static final int live_function_clear_screen = 2131820842;
  public static final int live_function_flash = 2131820843;
  public static final int live_function_program_detail = 2131820846;
  public static final int main_force_offline_content = 2131820847;
  public static final int main_force_offline_relogin = 2131820848;
  public static final int formula_amount_hint = 2131820852;
  public static final int formula_amount_title = 2131820853;
  public static final int video_net_unavailable = 2131820926;
  public static final int video_net_wifi = 2131820928;
  public static final int chat_tip_dialog_title = 2131820964;
  public static final int video_net_play_now = 2131821027;
  public static final int homework_record_video = 2131821121;
  public static final int video_speed_normal = 2131821159;
  public static final int crop_avatar_title = 2131821229;
  public static final int material_download_no_program = 2131821269;
  public static final int poster_admission_title = 2131821272;
  public static final int poster_graduation_title = 2131821275;
  public static final int poster_studying_title = 2131821282;
  /**
   * Any format placeholders a string has live in its resource, not here. Callers must pass
   * matching arguments to getString.
   */
  public static final int video_auto_play_countdown = 2131821347;
  public static final int video_play_mobile_tip = 2131821348;
  public static final int video_tip_playing = 2131821349;
  public static final int video_tip_paused = 2131821350;
  public static final int video_title_in_list = 2131821351;
  public static final int video_next_play = 2131821352;
  public static final int video_play_now = 2131821353;
  public static final int video_replay = 2131821354;
  public static final int video_seek_last_position = 2131821359;
  public static final int video_seek_continue = 2131821360;
  public static final int video_speed_reset = 2131821378;
  public static final int video_speed_set = 2131821379;
  public static final int video_restart = 2131821380;
  public static final int video_net_mobile = 2131821384;
  public static final int video_net_mobile_playing = 2131821385;
  public static final int web_permission_tip = 2131821386;
  public static final int chat_setting_c2c_title = 2131821403;
  public static final int homework_select_images = 2131821455;
  public static final int transition_search_bg = 2131821492;
  public static final int transition_search_text = 2131821494;
  public static final int chat_voice_mode_headset = 2131821571;
  public static final int chat_voice_mode_receiver = 2131821572;
  public static final int chat_voice_mode_speaker = 2131821573;
}
