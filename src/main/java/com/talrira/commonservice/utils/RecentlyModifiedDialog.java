/*
 * Popup window on BasePopupWindow whose constructor only installs the dialog_recently_modified
 * layout as its content.
 */
package com.talrira.commonservice.utils;

import android.content.Context;

import com.talrira.commonservice.R;

import razerdp.basepopup.BasePopupWindow;

public class RecentlyModifiedDialog extends BasePopupWindow {

    public RecentlyModifiedDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_recently_modified);
    }
}
