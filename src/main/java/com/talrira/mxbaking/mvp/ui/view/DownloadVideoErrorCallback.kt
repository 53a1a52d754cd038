/*
 * Handles the end of a video download. On both outcomes it clears the message's downloading flag
 * and, if the list finds a holder for that message, refreshes its download status. A failure is
 * also logged with its code and shown to the user as a toast.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.log.R
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack

class DownloadVideoErrorCallback(
    private val video: VideoMessage,
    private val listView: ChatMessageListView
) : TIMCallBack {

    override fun onError(code: Int, desc: String) {
        Logger.t("ChatMessageListView").d("VideoChatMessage download video error, code=" + code + ", error string=" + desc)
        // The flag is cleared before the refresh so that the holder reads the finished state.
        video.isDownloading = false
        listView.getFindHolder(video)?.updateDownloadStatus(video)
        ToastUtils.showToast(R.string.exception_hint)
    }

    override fun onSuccess() {
        Logger.t("ChatMessageListView").d("VideoChatMessage download video success")
        video.isDownloading = false
        listView.getFindHolder(video)?.updateDownloadStatus(video)
    }

}
