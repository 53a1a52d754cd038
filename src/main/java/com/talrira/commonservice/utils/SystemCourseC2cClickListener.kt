/*
 * Click handler that passes the dialog to onClickC2C and then dismisses it.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class SystemCourseC2cClickListener(private val onClickC2C: (MaterialDialog)->Unit, private val dialog:MaterialDialog): (View) -> Unit{
    override fun invoke(v: View) {
        onClickC2C(dialog)
        dialog.dismiss()
    }

}
