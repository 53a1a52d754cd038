/*
 * Shows a bottom-sheet dialog whose layout offers phone live, PC live and a close button. Each
 * option gets a throttled click listener built from the matching callback and the dialog, and the
 * dialog is returned so the caller can keep it.
 */
package com.talrira.commonservice.utils

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.R

/**
 * Asks how the teacher goes live: pushing from the phone or from a PC (OBS).
 */
fun showLiveRoleDialog(owner: LifecycleOwner, onClickPhoneLive: (() -> Unit)?, onClickPcLive: (() -> Unit)?): MaterialDialog? {
    // The context comes from an Activity or a Fragment. Any other owner, or a fragment with no
    // context, gets no dialog and null is returned.
    val context = when (owner) {
        is Activity -> owner
        is Fragment -> owner.context
        else -> null
    } ?: return null
    val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    dialog.customView(R.layout.dialog_live_role, null, false, true, false, false)
    // Binding to the owner lets the dialog follow that owner's lifecycle.
    dialog.lifecycleOwner(owner)
    dialog.show()
    val view = dialog.getCustomView()
    // The listener objects receive the dialog as well as the callback, so they can act on it when
    // an option is chosen.
    view.findViewById<View>(R.id.tv_phone_live).setOnThrottleClickListener(block = LiveOptionPhoneClickListener(onClickPhoneLive, dialog))
    view.findViewById<View>(R.id.tv_pc_live).setOnThrottleClickListener(block = LiveOptionPcClickListener(onClickPcLive, dialog))
    view.findViewById<View>(R.id.iv_close).setOnThrottleClickListener(block = LiveOptionCloseClickListener(dialog))
    return dialog
}
