/*
 * Receives download progress for a video message. Each report marks the message as downloading,
 * stores the computed progress and refreshes its row if a holder is found. An error clears the
 * flag and refreshes the row.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.imsdk.utils.getProgress
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.conversation.ProgressInfo

class DownloadVideoProgressCallback(
    private val video: VideoMessage,
    private val listView: ChatMessageListView
) : TIMValueCallBack<ProgressInfo> {

    override fun onSuccess(progressInfo: ProgressInfo?) {
        video.isDownloading = true
        // getProgress is called on a nullable ProgressInfo without a safe call, so it must be an
        // extension that accepts null.
        video.progress = progressInfo.getProgress()
        listView.getFindHolder(video)?.updateDownloadStatus(video)
    }

    override fun onError(code: Int, desc: String?) {
        video.isDownloading = false
        listView.getFindHolder(video)?.updateDownloadStatus(video)
    }
}
