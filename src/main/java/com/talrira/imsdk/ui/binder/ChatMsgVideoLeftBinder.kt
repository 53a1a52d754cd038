/*
 * Displays a video message as a cover image with its duration and a download progress ring.
 * onBindViewHolder hands each message to ViewHolder.bindView, which applies download state,
 * records the message in data, then picks a cover: a local snapshotPath file, a snapshot cached by
 * uuid, or one fetched through a TIMCallBack. A recycled holder can still have a fetch pending, so
 * the callback compares its captured message with data before drawing. onViewDetachedFromWindow
 * clears data so that late callbacks are ignored.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.buildFilePathForName
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.imsdk.ui.view.IMImageView
import com.talrira.imsdk.ui.view.RoundProgressBar
import com.talrira.imsdk.utils.videoElem
import com.talrira.imsdk.utils.showVideoLocalThumb
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMMessageStatus
import org.apache.commons.lang3.time.DurationFormatUtils

open class ChatMsgVideoLeftBinder @JvmOverloads constructor(
    var listener: IChatAdapterClickListener? = null
) : ItemViewBinder<VideoMessage, ChatMsgVideoLeftBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: VideoMessage) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.chat_msg_video_left, parent, false)
        return ViewHolder(view, listener)
    }

    /**
     * Clearing the holder's message here makes any snapshot callback still in flight find a
     * mismatch and return without drawing.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.dettach()
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l) {

        /**
         * 当前绑定的消息, 在回调中用于判断视图是否已绑定到其他消息
         */
        private var data: VideoMessage? = null
        // 获取封面回调
        private var timCallBack: TIMCallBack? = null
        var mIvImage: ImageView? = null
        var mTvDuration: TextView? = null
        var mRoundProgressBar: RoundProgressBar? = null

        init {
            // 为响应视图设置类型标记
            mResponseView?.setTag(-986896, 2)

            mIvImage = itemView.findViewById(R.id.iv_image)
            mTvDuration = itemView.findViewById(R.id.tv_duration)
            mRoundProgressBar = itemView.findViewById(R.id.round_progress_bar)
        }

        override fun getMessageBodyOnLongClickResponseView(): View? {
            return mResponseView
        }

        open fun bindView(card: VideoMessage) {
            super.bindView(card)
            updateDownloadStatus(card)

            // Set before any snapshot request so the callbacks created below can compare their
            // card with it; a rebind replaces it and a detach nulls it.
            data = card

            val imImageView = mIvImage as? IMImageView
            // Drops only the reference to the previous bind's callback; that callback can still
            // fire, and the data check guards it.
            timCallBack = null

            val videoElem = card.message.videoElem
            videoElem?.let {
                // The duration is treated as seconds and turned into milliseconds for an mm:ss
                // pattern with no hour field, so 75 gives "01:15" and 3700 gives "61:40".
                mTvDuration?.text = DurationFormatUtils.formatDuration(videoElem.videoInfo?.duaration.longOrDefault() * 1000, "mm:ss")

                // 使用本地视频封面
                if (!videoElem.snapshotPath.isNullOrBlank() && isFileExisting(videoElem.snapshotPath)) {
                    mIvImage.showVideoLocalThumb(videoElem.snapshotPath, videoElem.snapshotInfo?.width.longOrDefault().toInt(), videoElem.snapshotInfo?.height.longOrDefault().toInt())
                } else {
                    // Reached when there is no usable local snapshotPath. Null, Invalid and
                    // HasDeleted leave the image as it is, and SendFail and Sending only hide the
                    // progress ring.
                    when (card.message?.status()) {
                        null, TIMMessageStatus.Invalid, TIMMessageStatus.HasDeleted -> {}
                        TIMMessageStatus.SendFail, TIMMessageStatus.Sending -> mRoundProgressBar?.visibility = View.GONE
                        TIMMessageStatus.SendSucc, TIMMessageStatus.HasRevoked -> videoElem.snapshotInfo?.let { snapshotInfo ->
                            val filePath = buildFilePathForName(snapshotInfo.uuid)
                            Logger.t(TAG).d("showMessage snapshot.getUuid()=" + snapshotInfo.uuid + "==file:===" + filePath)
                            if (isFileExisting(filePath)) {
                                mIvImage.showVideoLocalThumb(filePath, snapshotInfo.width.toInt(), snapshotInfo.height.toInt())
                            } else {
                                // Only applied when mIvImage is an IMImageView, which gets the
                                // snapshot's width and height before the image exists.
                                imImageView?.refreshRatio(snapshotInfo.width.toInt(), snapshotInfo.height.toInt())
                                timCallBack = object : TIMCallBack {
                                    override fun onError(code: Int, desc: String) {
                                        Logger.t(TAG).e("get snapshot failed. code: $code errmsg: $desc")
                                        // 判断data和保存时的data是否是同一个
                                        if (card != data) return
                                        mIvImage?.let { it.setImageResource(R.drawable.bg_rect) }
                                    }

                                    override fun onSuccess() {
                                        Logger.t(TAG).d("SendSucc get snapshot success howThumb")
                                        // 判断data和保存时的data是否是同一个
                                        if (card != data) return
                                        mIvImage.showVideoLocalThumb(filePath, snapshotInfo.width.toInt(), snapshotInfo.height.toInt())
                                    }
                                }
                                snapshotInfo.getImage(filePath, timCallBack)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 更新下载状态
         */
        open fun updateDownloadStatus(card: VideoMessage) {
            // Shows the ring with the current progress while downloading and hides it otherwise;
            // bindView may hide it again for SendFail or Sending.
            if (card.isDownloading) {
                mRoundProgressBar?.visibility = View.VISIBLE
                mRoundProgressBar?.setProgress(card.progress)
            } else {
                mRoundProgressBar?.visibility = View.GONE
            }
        }

        /**
         * With data null, every pending callback's card comparison fails and it returns early.
         */
        fun dettach() {
            timCallBack = null
            data = null
        }
    }

    companion object {
        private const val TAG = "ChatMsgVideoLeftBinder"
    }
}
