/*
 * Confirm handler for the decimal edit dialog: it parses et_input, passes the number through
 * DecimalUtils.roundToTwoDecimals and hands it to action. The dialog is dismissed only when action
 * returns true, so false keeps it open.
 */
package com.talrira.commonservice.utils

import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.R

class DecimalInputEnsureClickListener(private val contentView:View, private val action:(value:Float)->Boolean, private val dialog:MaterialDialog): (View) -> Unit{
    override fun invoke(view: View) {
        var value = 0.00f
        try {
            val inputEt = contentView.findViewById<EditText>(R.id.et_input)
            // Empty or non-numeric text makes toFloat throw. The empty catch then keeps 0.00f, so
            // "" reaches action as 0.
            value = inputEt?.text?.toString()?.toFloat().floatOrDefault()
        } catch (ex:Exception) {
        }
        value = DecimalUtils.roundToTwoDecimals(value)
        if (action(value)) {
            dialog.dismiss()
        }
    }

}
