/*
 * Represents a video chat message, built either from a received TIMMessage or from a local video
 * file with its thumbnail, dimensions, duration and sender role. The outgoing constructor
 * assembles a video element with snapshot and video metadata before adding the group role element
 * and sender info. isDownloading and progress are plain mutable state for callers, and the summary
 * is built lazily and cached.
 */
package com.talrira.imsdk.entity.msg

import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.StringUtils
import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSnapshot
import com.tencent.imsdk.TIMVideo
import com.tencent.imsdk.TIMVideoElem

/**
 * 视频消息msg
 */
class VideoMessage : ChatMessage {

    private val TAG = "VideoMessage"
    var isDownloading = false
    var progress = 0

    constructor(message: TIMMessage) : super() {
        this.message = message
        initSenderInfoFromJson()
    }


    constructor(path: String, thumb: String, w: Int, h: Int, duration: Long, role: Int) : super() {
        message = TIMMessage()
        val elem = TIMVideoElem()
        elem.videoPath = path
        elem.snapshotPath = thumb
        val snapshot = TIMSnapshot()
        snapshot.type = "jpg"
        snapshot.width = w.toLong()
        snapshot.height = h.toLong()
        val video = TIMVideo()
        video.type = "mp4"
        // duration is divided by 1000 with integer division, so 15500 becomes 15.
        video.duaration = duration / 1000
        elem.setSnapshot(snapshot)
        elem.setVideo(video)
        message?.addElement(elem)
        addGroupCustomElem(role)//添加自定义群组消息属性：角色
        initSenderInfo()
        sender?.role = role
    }

    /**
     * Reads the rotation metadata of the given file or URL. Any failure, including a missing or
     * non-numeric value, returns false; otherwise it returns true only for angles other than 0, 90
     * and 270.
     */
    private fun isLand(videoUrl: String): Boolean {
        try {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(videoUrl)
            val rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            val angel = Integer.valueOf(rotation)
            Logger.t(TAG).d("isLand angel=" + angel)
            return angel != 0 && angel != 90 && angel != 270
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.t(TAG).d("isLand angel Exception return false")
        }

        return false
    }

    /**
     * In a group conversation, a sender other than the current user with a non-empty name gets a
     * "name:" prefix before the fixed video summary string. All other messages show that string
     * alone.
     */
    @Expose(deserialize = false, serialize = false)
    private var mSummary: String? = null
        get() {
            if (field == null) {
                var type: TIMConversationType? = null
                message?.apply {
                    this.conversation?.type?.apply {
                        type = this
                    }
                }
                field = if (type == TIMConversationType.Group && StringUtils.isEmpty(name).not() && !isSelfSender) {
                    "$name:"
                } else {
                    ""
                } + StringUtils.getString(R.string.group_chat_summary_video)
            }
            return field
        }

    override var summary: String?
        get() = mSummary

        set(summary) {
        mSummary = summary
    }


}
