/*
 * Click handler that only dismisses the dialog it was given.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class LiveOptionCloseClickListener(private val dialog: MaterialDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
