/*
 * Shows the group blackboard and score form dialogs from a Fragment or Activity. The dialog is
 * returned so the caller can keep or dismiss it.
 */
package com.talrira.imsdk.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.imsdk.ui.dialog.GroupPopBlackboardDialog
import com.talrira.imsdk.ui.dialog.ScoreFormDialog

/**im dialog**/
fun LifecycleOwner.showGroupPopBlackboardDialog(blackboard : BlackBoardInfo) : Dialog? {
    // A Fragment whose context is null, or any owner that is neither a Fragment nor an Activity,
    // gets null and no dialog is created.
    val context: Context = when (this) {
        is Fragment -> context
        is Activity -> this
        else -> null
    } ?: return null
    // The owner itself is passed as the dialog's second argument.
    val dialog = GroupPopBlackboardDialog(context, this)
    dialog.pop(blackboard)
    return dialog
}

fun LifecycleOwner.showScoreDialog(score : ScoreForm, submit: () -> Unit): Dialog? {
    // Same context rule as above. Here submit is handed to pop together with the score form.
    val context: Context = when (this) {
        is Fragment -> context
        is Activity -> this
        else -> null
    } ?: return null
    val dialog = ScoreFormDialog(context, this)
    dialog.pop(score, submit)
    return dialog
}
