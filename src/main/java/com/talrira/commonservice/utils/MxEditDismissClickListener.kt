/*
 * Click handler that dismisses the given dialog; showInputDialog attaches it to the left button.
 */
package com.talrira.commonservice.utils

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class MxEditDismissClickListener(private val dialog: MaterialDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
