/*
 * Shows the interactive chat messages of a recorded class alongside video playback. initListener
 * registers the fragment with the shared vod delegate as a view listener and as its helper's
 * interact listener, and onDestroy removes both. Loaded message batches fill the list, and a
 * successful detail request adds a welcome card carrying the stream start time. Seek events scroll
 * the list to the playback second. getInputType returns 0 here and 1 in the tutor variant.
 */
package com.talrira.mxbaking.stream.vod

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.LiveStream
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mxbaking.stream.member.chat.OpenClassChatBaseFragemnt
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate
import com.talrira.mxbaking.stream.vod.presenter.VodInteractListener

open class OpenClassVideoInteractChatFragemnt : OpenClassChatBaseFragemnt(), VodInteractListener {
    companion object {
        private const val TAG = "OpenClassVideoInteractChatFragemnt"
        @JvmStatic
        fun newInstance(delegate: MultiVodEventBusDelegate) = create(delegate)
        /**
         * The delegate is assigned straight after construction, so it is in place before any
         * lifecycle callback runs. newInstance only forwards to this method.
         */
        fun create(mDelegate: MultiVodEventBusDelegate): OpenClassVideoInteractChatFragemnt {
            val fragemnt = OpenClassVideoInteractChatFragemnt()
            fragemnt.mAbsDelegate = mDelegate
            return fragemnt
        }
    }

    override fun initListener() {
        super.initListener()
        vodEventDelegate?.addOnVodViewListener(this)
        vodEventDelegate?.getVodHelper()?.setInteractListener(this)
    }

    /**
     * Mirrors initListener. Setting the helper's listener to null stops later message results from
     * reaching this destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        vodEventDelegate?.removeOnVodViewListener(this)
        vodEventDelegate?.getVodHelper()?.setInteractListener(null)
    }

    override fun getInputType(): Int {
        return 0
    }

    override fun onVideoInteractMsgsReturn(isSucc: Boolean, msgs: MutableList<ChatMessage>?) {
        LogUtil.log(this, "onVideoInteractMsgsReturn isSucc:==" + isSucc)
        // A failed load or a null list is ignored and leaves the current messages untouched.
        if (isSucc && msgs != null) {
            msgListView?.loadMsgs(true, msgs, false)
        }
    }

    override fun onVodDetailInfoRequestSucc(data: LiveStream?) {
        vodEventDelegate?.apply {
            // If the delegate info, its info block or start_time is missing, the card uses the
            // current time instead.
            msgListView?.insertWelcomeCard(inputType, getDelegateInfo()?.info?.start_time.orDefault(System.currentTimeMillis()))
        }
    }

    override fun onVodPlayerSeekTo(second: Long) {
        LogUtil.log(this, "onVodPlayerSeekTo second:==" + second + "======locking is :====" + mLockingAutoSeekMsg.get())
        // While the lock flag is set, seeks leave the list where it is, so a position the user
        // scrolled to is not overridden.
        if (!mLockingAutoSeekMsg.get()) {
            msgListView?.autoScrollToBottom(second)
        }
    }
}
