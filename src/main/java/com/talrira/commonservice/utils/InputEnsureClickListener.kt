/*
 * Confirm handler for the text input dialog: it reads et_input from contentView, passes the text
 * through stringOrDefault to action, and then dismisses the dialog whatever the text was.
 */
package com.talrira.commonservice.utils

import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.R

class InputEnsureClickListener(private val action:(String)->Unit, private val contentView:View, private val dialog:MaterialDialog): (View) -> kotlin.Unit{
    override fun invoke(view: View) {
        contentView.findViewById<EditText>(R.id.et_input)
            ?.text?.toString().stringOrDefault().apply { action(this) }
        dialog.dismiss()
    }

}
