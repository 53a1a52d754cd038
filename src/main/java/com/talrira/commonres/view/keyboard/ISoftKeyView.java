/*
 * Callback contract a keyboard listener uses to get the root view and report keyboard changes.
 */
package com.talrira.commonres.view.keyboard;

import android.view.View;

public interface ISoftKeyView {
    void onSoftKeyDismiss();

    void onSoftKeyShow();

    View getWatchRootView();

}
