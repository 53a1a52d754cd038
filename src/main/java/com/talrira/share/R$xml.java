/*
 * Holds the int ids of seven xml resources. Like the other resource classes, the values are
 * compile-time constants, so callers get them inlined when they are compiled. The ids here start
 * at 2132017154, above every id in the string, raw and plurals classes.
 */
package com.talrira.share;

public final class R$xml {
  public static final int mediapicker_file_paths = 2132017154;

  /**
   * The ids skip from 2132017154 to 2132017156 here. The standalone_badge constants then take five
   * consecutive ids, ending at 2132017160.
   */
  public static final int standalone_badge = 2132017156;

  public static final int standalone_badge_gravity_bottom_end = 2132017157;

  public static final int standalone_badge_gravity_bottom_start = 2132017158;

  public static final int standalone_badge_gravity_top_start = 2132017159;

  public static final int standalone_badge_offset = 2132017160;

  /**
   * Another id, 2132017161, is skipped before this last entry.
   */
  public static final int util_code_provider_paths = 2132017162;

  private R$xml() {}
}
