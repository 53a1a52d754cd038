/*
 * Shows the tutor message channel of an open-class live room. It registers itself with the IM
 * presenter as an ILiveTutorMsgView, passes received and loaded tutor messages to msgListView, and
 * asks a hosting LiveMemberActivity to show a new-message tip and to start checking room status.
 * Presenter registration is added in initListener and removed in onDestroy, while onDestroyView
 * only detaches from the live event delegate.
 */
package com.talrira.mxbaking.stream.member.chat

import android.os.Bundle
import android.view.View
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mxbaking.stream.member.LiveMemberActivity
import com.talrira.mxbaking.stream.presenter.ILiveTutorMsgView
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate
import com.orhanobut.logger.Logger

class OpenClassLiveTutorChatFragment : OpenClassChatLiveBaseFragemnt(), ILiveTutorMsgView {

    companion object {
        private const val TAG2 = "OpenClassLiveTutorChatFragment"

        @JvmStatic
        fun newInstance(mDelegate: MultiLiveEventBusDelegate): OpenClassLiveTutorChatFragment {
            var fragment = OpenClassLiveTutorChatFragment()
            fragment.bindEventDelegate(mDelegate)
            return fragment
        }
    }

    override fun initListener() {
        super.initListener()
        mOpenClassIMPresenter?.addILiveMsgView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        liveEventDelegate?.removeOnLiveViewListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mOpenClassIMPresenter?.removeILiveMsgView(this)
    }

    /**
     * Each incoming batch first raises the tutor tip when the host is a LiveMemberActivity, then
     * goes to the list; with no list view the batch is dropped.
     */
    override fun onLiveTutorMessageReceive(msgs: MutableList<ChatMessage>) {
        Logger.t(TAG2).d("onOpenClassTutorMessageReceive")
        (activity as? LiveMemberActivity)?.showTutorNewMsgTip(true)
        msgListView?.onNewMsgsReceive(msgs)
    }

    override fun onLiveTutorMsgsLoaded(msgs: MutableList<ChatMessage>?, hasMore: Boolean) {
        Logger.t(TAG2).d("onLiveTutorMsgsLoaded hasMore:==" + hasMore)
        // hasMore is passed on unchanged to the list view.
        msgListView?.loadMsgs(true, msgs, hasMore)
    }

    override fun getInputType(): Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? LiveMemberActivity)?.startCheckRoomStatus()
    }

    override fun killMyself() {
        super.killMyself()
    }
}
