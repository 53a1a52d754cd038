/*
 * Click handler that runs action and then dismisses the dialog, in that order.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class LeftClickListener(private val action:()->Unit, private val dialog:MaterialDialog): (View) -> kotlin.Unit{
    override fun invoke(view: View) {
        action()
        dialog.dismiss()
    }

}
