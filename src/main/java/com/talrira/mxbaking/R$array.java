package com.talrira.mxbaking;

/**
 * Array ids the code uses as plain numbers; each constant pins the array of that name to the number (see build/android-prep.sh).
 */
public final class R$array {
  /**
   * Must equal the id the build gives this array name. A stale number resolves to another resource
   * or none.
   */
  public static final int vip_lesson_timetable_tabs = 2130903047;
}
