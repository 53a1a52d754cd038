/*
 * Shows the tutor chat of a recorded class. The message file is fetched only after the stream
 * detail request succeeds, because its name depends on that detail. initListener registers the
 * fragment as the helper's tutor listener and as a vod view listener, and onDestroy removes both.
 * onViewCreated passes the room id to the helper. The detail callback then inserts a welcome card
 * and asks the helper to load the subtitle archive. The loaded messages arrive in
 * onVideoTutorMsgsReturn. getInputType returns 1, where the interact variant returns 0.
 */
package com.talrira.mxbaking.stream.vod

import com.talrira.commonsdk.extend.orDefault
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.LiveStream
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mxbaking.stream.member.chat.OpenClassChatBaseFragemnt
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate
import com.talrira.mxbaking.stream.vod.presenter.VodTutorListener

open class OpenClassVideoTutorChatFragemnt : OpenClassChatBaseFragemnt(), VodTutorListener {
    companion object {
        private const val TAG = "OpenClassVideoTutorChatFragemnt"
        @JvmStatic
        fun newInstance(delegate: MultiVodEventBusDelegate) = create(delegate)
        /**
         * The delegate is set before the fragment is attached, so every callback below can reach
         * it. newInstance only forwards here.
         */
        fun create(mDelegate: MultiVodEventBusDelegate): OpenClassVideoTutorChatFragemnt {
            val fragemnt = OpenClassVideoTutorChatFragemnt()
            fragemnt.mAbsDelegate = mDelegate
            return fragemnt
        }
    }

    override fun initListener() {
        super.initListener()
        vodEventDelegate?.getVodHelper()?.setTutorListener(this)
        vodEventDelegate?.addOnVodViewListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the tutor listener stops later loadVodMsgs results from calling into this
        // destroyed fragment.
        vodEventDelegate?.getVodHelper()?.setTutorListener(null)
        vodEventDelegate?.removeOnVodViewListener(this)
    }

    override fun getInputType(): Int {
        return 1
    }

    override fun onVideoTutorMsgsReturn(isSucc: Boolean, msgs: MutableList<ChatMessage>?) {
        // A failed load or a null list is ignored, and the list keeps whatever it already shows.
        if (isSucc && msgs != null) {
            msgListView?.loadMsgs(true, msgs, false)
        }
    }

    override fun onVodDetailInfoRequestSucc(data: LiveStream?) {
        LogUtil.log(this, "onVodDetailInfoRequestSucc")

        vodEventDelegate?.apply {
            msgListView?.insertWelcomeCard(inputType, getDelegateInfo()?.info?.start_time.orDefault(System.currentTimeMillis()))
        }

        // This runs after the welcome card is inserted, and only on success. A failed detail
        // request only logs, so no messages are requested.
        requestMsgs()
    }

    override fun onVodDetailInfoRequestFail() {
        LogUtil.log(this, "onVodDetailInfoRequestFail")
    }

    private fun requestMsgs() {
        LogUtil.log(this, "requestMsgs start")
        vodEventDelegate?.apply {
            // Because apply is inline, this return leaves requestMsgs entirely when info is
            // missing. A null subtitle_url also skips loading.
            val info = getDelegateInfo()?.info ?: return
            var url = info?.subtitle_url
            url?.let {
                var fileName = FileUtils.getFileNameNoExtension(it)
                // For example, a subtitle_url ending in lesson.txt with room_id 7 gives
                // lesson_7.zip.
                fileName += "_" + info.room_id + ".zip"
                LogUtil.log(info, "requestMsgs fileName ====" + fileName)
                getVodEventDelegate().vodHelper?.loadVodMsgs(it, fileName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vodEventDelegate?.apply {
            // The helper gets the room id here, before any detail callback calls requestMsgs.
            vodHelper?.setRoomId(getDelegateInfo().info?.room_id)
        }
    }
}
