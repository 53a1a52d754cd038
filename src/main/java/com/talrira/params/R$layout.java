/*
 * Holds the activity_main layout resource ID, set in a static initializer; it cannot be
 * instantiated.
 */
package com.talrira.params;

public final class R$layout {
    public static final int activity_main;

    static {
        activity_main = 2131492900;
    }

    private R$layout() {
    }
}
