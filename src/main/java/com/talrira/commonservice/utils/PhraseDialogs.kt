package com.talrira.commonservice.utils

import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.R
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.entity.QaListInfo

/**
 * A phrase shown whole: its question (or keyword) as the title and its answer; onClose runs when it closes.
 */
fun showQaDialog(owner: LifecycleOwner, info: QaListInfo, onClose: () -> Unit) {
    // The message is the answer, falling back to the question. The title is the question, falling
    // back to key_word. If no dialog is returned, onClose is never called.
    owner.showMxDialog2(info.answer ?: info.question, null, null, info.question ?: info.key_word)?.onDismiss { onClose() }
}

fun Fragment.showQaCardDialog(info: QaListInfo, onClose: () -> Unit) = showQaDialog(this, info, onClose)

/**
 * New phrase: a title and a content input; the right button hands both to onAdd (an empty content
 * keeps the dialog open), the left one closes it.
 */
fun Fragment.showAddPhraseDialog(onAdd: (MaterialDialog, String, String) -> Unit): MaterialDialog? {
    // A fragment with no context gets no dialog (null).
    val context = context ?: return null
    val dialog = MaterialDialog(context, ModalDialog)
    dialog.customView(R.layout.dialog_add_phrase, null, false, true, false, false)
    dialog.cornerRadius(8f)
    dialog.lifecycleOwner(this)
    dialog.show()
    val view = dialog.getCustomView()
    view.findViewById<View>(R.id.left_button).setOnThrottleClickListener { dialog.dismiss() }
    view.findViewById<View>(R.id.right_button).setOnThrottleClickListener {
        // Both inputs are trimmed, so whitespace-only content counts as empty. The title may be
        // empty.
        val title = view.findViewById<EditText>(R.id.et_input).text.toString().trim()
        val content = view.findViewById<EditText>(R.id.et_content).text.toString().trim()
        if (content.isNotEmpty()) {
            // onAdd runs while the dialog is still showing, and the dialog is dismissed
            // afterwards.
            onAdd(dialog, title, content)
            dialog.dismiss()
        }
    }
    return dialog
}

/**
 * The QA groups in a menu under anchor; the picked group is posted on the event bus.
 */
fun Fragment.showQaGroupDialog(list: List<QaGroupListInfo>?, anchor: View) {
    // A null list shows no menu.
    val groups = list ?: return
    PopupMenu(anchor.context, anchor).apply {
        // Each item's id is its index in groups, which is how the click finds the group to post.
        groups.forEachIndexed { i, group -> menu.add(0, i, i, group.group_name) }
        setOnMenuItemClickListener {
            // The QaGroupListInfo object itself is posted as the event.
            EventBusManager.getInstance().post(groups[it.itemId])
            true
        }
    }.show()
}
