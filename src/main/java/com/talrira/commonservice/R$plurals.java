/*
 * Holds a single constant int identifier for one plural-form resource, reached only through its
 * static field.
 */
package com.talrira.commonservice;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0f0001;

  private R$plurals() {
  }
}
