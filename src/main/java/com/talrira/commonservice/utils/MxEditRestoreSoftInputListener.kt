/*
 * onDismiss callback that restores the saved softInputMode on the Activity window. A context that
 * is not an Activity makes it do nothing.
 */
package com.talrira.commonservice.utils

import android.app.Activity
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

class MxEditRestoreSoftInputListener(private val context: Context, private val preSoftParam: Int) : Function1<MaterialDialog, Unit> {

    override fun invoke(dialog: MaterialDialog) {
        //关闭弹窗之后，恢复原本的
        val activity = context as? Activity
        activity?.window?.setSoftInputMode(preSoftParam);
    }
}
