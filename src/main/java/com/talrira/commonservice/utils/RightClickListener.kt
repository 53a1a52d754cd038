/*
 * Click handler used by onConfirm: it runs action, then dismisses the dialog.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class RightClickListener(private val action:()->Unit, private val dialog:MaterialDialog): (View) -> Unit{
    override fun invoke(v: View) {
        action()
        dialog.dismiss()
    }

}
