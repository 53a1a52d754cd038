/*
 * Classroom chat area, built on the live chat base. The factory binds the delegate, and
 * initListener also registers this fragment as the presenter's interact-message view. Incoming
 * messages and loaded history are passed straight to the message list view.
 */
package com.talrira.mxbaking.stream.member.chat

import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mxbaking.mvp.ui.view.LiveMsgListView
import com.talrira.mxbaking.stream.presenter.ILiveInteractMsgView
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate
import com.orhanobut.logger.Logger

/**
 * <p>  课堂聊天区
 */
class OpenClassLiveInteractChatFragment : OpenClassChatLiveBaseFragemnt(), ILiveInteractMsgView {

    companion object {
        private const val TAG2 = "OpenClassLiveInteractChatFragment"

        @JvmStatic
        fun newInstance(mDelegate: MultiLiveEventBusDelegate): OpenClassLiveInteractChatFragment {
            val liveChatFragment = OpenClassLiveInteractChatFragment()
            liveChatFragment.bindEventDelegate(mDelegate)
            return liveChatFragment
        }
    }

    override fun initListener() {
        super.initListener()

        // Registered in addition to the status view added by the base initListener.
        mOpenClassIMPresenter?.addILiveMsgView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal runs in onDestroy, after the base's onDestroyView cleanup, so this registration
        // lasts until the fragment itself is destroyed.
        mOpenClassIMPresenter?.removeILiveMsgView(this)

    }

    override fun onLiveInteractMessageReceive(msgs: MutableList<ChatMessage>) {

        Logger.t(TAG2).d("onOpenClassInteractMessageReceive")

        getMsgListView()?.onNewMsgsReceive(msgs)
    }

    override fun onLiveInteractMsgsLoaded(msgs: MutableList<ChatMessage>?, hasMore: Boolean) {

        Logger.t(TAG2).d("onLiveInteractMsgsLoaded hasMore:==$hasMore")
        // hasMore is passed through so the list knows whether earlier messages remain.
        getMsgListView()?.loadMsgs(true, msgs, hasMore)
    }

    override fun getInputType(): Int {
        // Read by prepareToEnterRoom in the base when it inserts the welcome card.
        return 0
    }

}
