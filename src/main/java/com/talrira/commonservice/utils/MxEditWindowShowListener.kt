/*
 * onPreShow callback that sets the Activity window to SOFT_INPUT_ADJUST_NOTHING, so the keyboard
 * neither resizes nor pans it. A context that is not an Activity is ignored.
 */
package com.talrira.commonservice.utils

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.afollestad.materialdialogs.MaterialDialog

class MxEditWindowShowListener(private val context: Context) : Function1<MaterialDialog, Unit> {

    override fun invoke(dialog: MaterialDialog) {
        val activity = context as? Activity
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
