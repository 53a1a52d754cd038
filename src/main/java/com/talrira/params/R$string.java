/*
 * Holds the app_name string resource ID; the private constructor prevents instantiation.
 */
package com.talrira.params;

public final class R$string {
    public static final int app_name = 2131820614;

    private R$string() {
    }
}
