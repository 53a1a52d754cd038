/*
 * Click handler that runs onClickPhoneLive if one was given, then dismisses the dialog either way.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class LiveOptionPhoneClickListener(private val onClickPhoneLive: (() -> Unit)?, private val dialog: MaterialDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        onClickPhoneLive?.invoke()
        dialog.dismiss()
    }
}
