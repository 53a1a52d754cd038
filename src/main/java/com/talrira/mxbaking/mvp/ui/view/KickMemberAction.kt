/*
 * Turns a kick request into a confirmation step. Invoking it shows a two-button dialog from the
 * fragment, and only a click on the right-hand button asks the presenter to kick for this message
 * and group.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.view.View
import com.afollestad.materialdialogs.customview.getCustomView
import com.talrira.commonservice.R
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mxbaking.mvp.presenter.ChatPresenter
import com.talrira.mxbaking.mvp.ui.fragment.ChatFragment

private class KickMemberAction(
    private val fragment: ChatFragment,
    private val presenter: ChatPresenter,
    private val message: ChatMessage,
    private val groupId: Long
) : Function0<Unit> {
    override fun invoke() {
        // If showMxDialog returns null, no click handler is attached and no kick request can be
        // made.
        fragment.showMxDialog(
            com.talrira.imsdk.R.string.chat_group_kick_tip,
            com.talrira.log.R.string.cancel,
            com.talrira.log.R.string.btn_ensure2
        )?.let { dialog ->
            dialog.getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
                // The throttled click listener keeps a quick double tap from sending two kick
                // requests.
                presenter.kickMember(message, groupId)
                // The dialog closes only after the request has been handed to the presenter.
                dialog.dismiss()
            }
        }
    }
}
