package com.talrira.commonservice;

/**
 * Int IDs of raw resources (type byte 0x10), opened by ID rather than by file name.
 */
public final class R$raw {
  public static final int load_more_v3 = 0x7f100001;

  public static final int loading_page = 0x7f100002;

  public static final int offline_msg_alert = 0x7f100003;

  public static final int pull_refresh_loading = 0x7f100007;

  public static final int pull_refresh_loading_1 = 0x7f100008;

  public static final int pull_refresh_loading_2 = 0x7f100009;

  public static final int pull_refresh_loading_3 = 0x7f10000a;

  public static final int weak_net_sound = 0x7f10000f;

  /**
   * Private constructor: holds constants only.
   */
  private R$raw() {
  }
  // The chat's voice tips (ChatPresenter plays them by number): after a voice message is sent, after one is played.
  public static final int voice_msg_sent_tip = 0x7f100000;
  public static final int voice_play_end_tip = 0x7f100004;
}
