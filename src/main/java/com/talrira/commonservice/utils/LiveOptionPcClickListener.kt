/*
 * Click handler that runs onClickPcLive if one was given, then dismisses the dialog either way.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class LiveOptionPcClickListener(private val onClickPcLive: (() -> Unit)?, private val dialog: MaterialDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        onClickPcLive?.invoke()
        dialog.dismiss()
    }
}
