/*
 * Holds one int constant naming a plural resource.
 */
package com.talrira.share;

/**
 * Cannot be instantiated, because its only constructor is private.
 */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689473;

  private R$plurals() {}
}
