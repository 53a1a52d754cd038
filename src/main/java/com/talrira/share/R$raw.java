/*
 * Holds the int ids of eight raw resources, one constant each. Each value is a compile-time
 * constant, so Java copies it into any class that uses it. Callers that were compiled earlier keep
 * the old number if a value here changes.
 */
package com.talrira.share;

public final class R$raw {
  public static final int load_more_v3 = 2131755009;

  public static final int loading_page = 2131755010;

  public static final int offline_msg_alert = 2131755011;

  /**
   * The values run 2131755009 to 2131755011, then jump to 2131755015. No constant here names the
   * ids in between.
   */
  public static final int pull_refresh_loading = 2131755015;

  public static final int pull_refresh_loading_1 = 2131755016;

  public static final int pull_refresh_loading_2 = 2131755017;

  public static final int pull_refresh_loading_3 = 2131755018;

  /**
   * After pull_refresh_loading_3 at 2131755018 the next id is 2131755023, so there is a gap of
   * four more unnamed ids.
   */
  public static final int weak_net_sound = 2131755023;

  private R$raw() {}
}
