/*
 * Click handler that empties the given EditText and leaves any dialog open.
 */
package com.talrira.commonservice.utils

import android.view.View
import android.widget.EditText

class MxEditClearClickListener(private val editText: EditText) : (View) -> Unit {

    override fun invoke(view: View) {
        editText.setText("")
    }
}
