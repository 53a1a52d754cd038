/*
 * Wraps a blockMember call on the presenter for one message and group as a no-argument callback,
 * so the call runs only when invoked.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mxbaking.mvp.presenter.ChatPresenter

private class BlockMemberAction(
    private val presenter: ChatPresenter,
    private val message: ChatMessage,
    private val groupId: Long
) : Function0<Unit> {
    override fun invoke() {
        presenter.blockMember(message, groupId)
    }
}
