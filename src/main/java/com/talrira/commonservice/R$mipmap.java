/*
 * Holds one int identifier per image resource, each a compile-time constant sharing the 0x7f0e
 * upper half. Names run alphabetically and values rise strictly with them, with gaps between some
 * neighbours: ad_default is 0x7f0e0000 and back is 0x7f0e0002. Callers compiled against a field
 * carry its number inlined, so they see a changed value only after they are rebuilt.
 */
package com.talrira.commonservice;

public final class R$mipmap {
  public static final int ad_default = 0x7f0e0000;

  public static final int back = 0x7f0e0002;

  public static final int ic_check_white_48dp = 0x7f0e0010;

  public static final int ic_clear_white_48dp = 0x7f0e0011;

  public static final int ic_error_outline_white_48dp = 0x7f0e0012;

  public static final int ic_info_outline_white_48dp = 0x7f0e0013;

  public static final int icon_arrow_left = 0x7f0e0015;

  public static final int icon_net_retry1 = 0x7f0e0016;

  public static final int icon_net_retry2 = 0x7f0e0017;

  public static final int icon_net_retry3 = 0x7f0e0018;

  public static final int icon_net_retry4 = 0x7f0e0019;

  public static final int icon_net_retry5 = 0x7f0e001a;

  public static final int icon_network = 0x7f0e001b;

  public static final int icon_toast_sure = 0x7f0e001d;

  public static final int more = 0x7f0e0025;

  public static final int pull_refresh_arrow = 0x7f0e002f;

  public static final int pull_refresh_arrow_white = 0x7f0e0030;

  public static final int qrcode_default_grid_scan_line = 0x7f0e0032;

  public static final int qrcode_default_scan_line = 0x7f0e0033;

  public static final int refresh_progress_rotate_image = 0x7f0e0035;

  public static final int share_pyq = 0x7f0e003a;

  public static final int share_wx = 0x7f0e003b;

  /**
   * The constructor is private and empty, so the class is never instantiated and serves only its
   * static fields.
   */
  private R$mipmap() {
  }
}
