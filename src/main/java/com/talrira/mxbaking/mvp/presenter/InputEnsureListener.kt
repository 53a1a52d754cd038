/*
 * Handles the confirm click of an input dialog. It reads the typed text, picks the group id and
 * channel by whether the current chat is a VIP group, and opens the publish page with them. It
 * then dismisses the dialog.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.extend.orDefault
import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.talrira.commonservice.R
import com.talrira.commonservice.router.openPublishPage
import com.talrira.mxbaking.mvp.ui.fragment.ChatFragment

class InputEnsureListener(
    private val view: View,
    private val dialog: MaterialDialog,
    private val presenter: ChatPresenter,
    private val fragment: ChatFragment,
    private val obs: Boolean
) : Function1<View, Unit> {

    override operator fun invoke(p1: View) {
        val fd = view.findViewById<EditText>(R.id.et_input)?.text?.toString()

        val content = fd.orDefault()

        val chatBean = presenter.chatBeanOf()

        // A VIP group uses the conversation's groupId, and any other group uses the stage detail
        // id; a missing link anywhere gives -1. Example: a VIP group with groupId 15 gives
        // group_id 15 and channel 2.
        val group_id = if (chatBean?.isVipGroup() == true) {
            presenter.getConversation()?.groupId.orDefault(-1)
        } else {
            presenter.getConversation()?.group?.stage_detail?.id.orDefault(-1)
        }
        val channel = if (chatBean?.isVipGroup() == true) 2 else 1

        fragment.context.openPublishPage(content = content, group_id = group_id, channel = channel,
            source_type = if (obs) 2 else 1)
        dialog.dismiss()
    }
}
