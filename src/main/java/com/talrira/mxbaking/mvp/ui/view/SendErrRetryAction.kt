/*
 * Resends a failed message when clicked. It drops the old row, marks the message as sending, adds
 * it back as a new message, sends it through the presenter and closes the dialog.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.talrira.imsdk.entity.ChatMessage

class SendErrRetryAction(
    private val dialog: MaterialDialog,
    private val listView: ChatMessageListView,
    private val position: Int,
    private val message: ChatMessage
) : (View) -> Unit {
    override fun invoke(v: View) {
        // position must still point at this message. The list and the adapter are updated together
        // so the adapter's count stays in step.
        listView.cardList.removeAt(position)
        listView.multiTypeAdapter.notifyItemRemoved(position)

        with(message) {
            remove()
            sending = true
        }

        listView.onNewMsgsReceive(mutableListOf(message))
        listView.chatPresenter?.sendMessage(message)
        dialog.dismiss()
    }
}
