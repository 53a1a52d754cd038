/*
 * Holds constant int identifiers for XML resources, all sharing the 0x7f14 upper half and rising
 * with their alphabetical names from 0x7f140002 to 0x7f14000a. Callers compiled against these
 * fields carry the numbers inlined.
 */
package com.talrira.commonservice;

public final class R$xml {
  public static final int mediapicker_file_paths = 0x7f140002;

  public static final int standalone_badge = 0x7f140004;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140005;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140006;

  public static final int standalone_badge_gravity_top_start = 0x7f140007;

  public static final int standalone_badge_offset = 0x7f140008;

  public static final int util_code_provider_paths = 0x7f14000a;

  private R$xml() {
  }
}
