/*
 * onShow callback for showInputDialog. It finds et_input in the dialog held at construction, not
 * in the shownDialog argument, and opens the keyboard after 200 ms.
 */
package com.talrira.commonservice.utils

import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.talrira.commonservice.R

class MxEditFocusShowListener(private val dialog: MaterialDialog) : Function1<MaterialDialog, Unit> {

    override fun invoke(shownDialog: MaterialDialog) {
        //显示弹窗之后，弹出推起键盘
        val etV = dialog.findViewById<EditText>(R.id.et_input)
        etV.showKeyboardDelayed(delayMillis = 200)
    }
}
