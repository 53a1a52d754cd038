/*
 * Click handler that only dismisses the dialog it was given.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class SystemCourseCloseClickListener(private val dialog:MaterialDialog): (View) -> Unit{
    override fun invoke(v: View) {
        dialog.dismiss()
    }

}
