/*
 * Callback contract that adds bottom navigation bar show/hide events to soft keyboard callbacks.
 */
package com.talrira.commonres.view.keyboard;

public interface ISoftKeyNavigatorView extends ISoftKeyView {

    void onBottomNavigatorChange(boolean isShow, int height);
}
