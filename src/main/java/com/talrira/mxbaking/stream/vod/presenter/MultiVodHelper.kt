/*
 * Runs the replay screen for a video-on-demand session. It passes playback actions, float-layer
 * changes, pay checks and the detail request on to a view listener. It also loads the replay's
 * chat messages for a tutor listener and an interact listener. Messages are read from a local
 * database file, and if that file is missing a download is started first. Because the helper
 * registers with the shared DownloadManager when it is built, a finished download is unzipped and
 * parsed, and an error is reported as failure. onDestroy unregisters the helper and drops both
 * message listeners.
 */
package com.talrira.mxbaking.stream.vod.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.badoo.mobile.util.WeakHandler
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.blankj.utilcode.util.CollectionUtils
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.LiveStream
import com.talrira.imsdk.entity.msg.AvChatImageMsg
import com.talrira.imsdk.entity.msg.AvChatTextMsg
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.msg.IAvChatMsg
import com.talrira.mxbaking.db.VideoMsgDatabaseHelper
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.talrira.mxbaking.db.entity.VideoMessageInfo
import com.talrira.mxbaking.download.DownloadListener
import com.talrira.mxbaking.download.DownloadManager
import com.talrira.mxbaking.manage.VideoMsgManager
import com.talrira.mxbaking.mvp.model.entity.VodMsgListModel
import com.talrira.mxbaking.mvp.model.entity.VodMsgsInnerModel
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zlc.season.rxdownload4.Progress
import org.json.JSONException
import java.io.File
import com.talrira.video.avroom.room.core.AvRoomInfo

class MultiVodHelper(private var vodView: VodViewListener?) : Presenter(), DownloadListener {
    private var interactListener: VodInteractListener? = null
    private var tutorListener: VodTutorListener? = null

    private val handler = WeakHandler()
    /**
     * Holds the download this helper started, so only events for this task are handled and other
     * downloads in the shared DownloadManager are ignored.
     */
    private var downloadTask: DownloadTaskInfo? = null
    private var msgDbHelper: VideoMsgDatabaseHelper? = null
    /**
     * Stamped into every parsed message, and read when a parse starts, so set it before calling
     * loadVodMsgs.
     */
    var vodSessionId = 0L
    private var vodRoomId: String? = null

    companion object {
        private val TAG = MultiVodHelper::class.java.simpleName

        /**
         * 把数据库保存的消息先进行解析，然后分成广播和问答两份
         */
        fun parseMsgList(msgList: List<VideoMessageInfo>, vodSessionId: Long): VodMsgListModel {
            // For an empty input the model is returned without the two lists being assigned here.
            val resultList = VodMsgListModel()
            if (CollectionUtils.isNotEmpty(msgList)) {
                val tutorMsgs: MutableList<ChatMessage> = ArrayList()
                val interactMsgs: MutableList<ChatMessage> = ArrayList()
                resultList.tutorMsgs = tutorMsgs
                resultList.interactMsgs = interactMsgs
                var innerModel: VodMsgsInnerModel? = null
                for (messageInfo in msgList) {
                    // Reset for each row, so a row that fails to parse cannot reuse the previous
                    // row's model.
                    innerModel = null
                    // Parse failures are caught per row, so one bad row is skipped and the rest
                    // still load.
                    try {
                        innerModel = parseInnerModel(VodMsgsInnerModel::class.java, messageInfo.msg)
                        Logger.t(TAG).d("parseMsgList m msg :====" + messageInfo.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (null == innerModel || innerModel.cnt == null) {
                        continue
                    }
                    val mInnerMsg = innerModel
                    val msgType: Int = mInnerMsg.cnt.tp
                    // Only text and image types build a message and any other type is dropped. For
                    // example, a text row whose message reports isTutorMsg true ends up in
                    // tutorMsgs.
                    val msg: IAvChatMsg? = when (msgType) {
                        AvRoomInfo.MSG_TYPE_TEXT -> {
                            AvChatTextMsg(mInnerMsg.cnt.c, mInnerMsg.from.passport, mInnerMsg.from.nickname, mInnerMsg.from.avatar, mInnerMsg.cnt.ext, mInnerMsg.ts.toLong(), vodSessionId)
                        }
                        AvRoomInfo.MSG_TYPE_IMAGE -> {
                            AvChatImageMsg(mInnerMsg.cnt.c, mInnerMsg.from.passport, mInnerMsg.from.nickname, mInnerMsg.from.avatar, mInnerMsg.cnt.ext, mInnerMsg.ts.toLong(), vodSessionId)
                        }
                        else -> null
                    }
                    if (null != msg) {
                        if (msg.isTutorMsg()) {
                            tutorMsgs.add(msg as ChatMessage)
                        } else {
                            interactMsgs.add(msg as ChatMessage)
                        }
                    }
                }
            }

            Logger.t(TAG).d("parseMsgList suscc! ==== tutor msg count is : === " + resultList.tutorMsgCount +
                    "===== interact msg count is : ===" + resultList.interactMsgCount)
            return resultList
        }

        /**
         * 这里使用FastJson来解析
         */
        @Throws(JSONException::class)
        private fun parseInnerModel(clazz: Class<VodMsgsInnerModel>, json: String?): VodMsgsInnerModel {
            // Any parser exception and a null result are both turned into JSONException, so
            // callers handle one exception type.
            val model: VodMsgsInnerModel?
            try {
                model = JSON.parseObject(json, clazz, Feature.SupportNonPublicField)
            } catch (e: Exception) {
                throw JSONException(e.message)
            }
            return model ?: throw JSONException("JsonParser result is null.")
        }
    }

    init {
        // Registered for the helper's whole life and removed only in onDestroy, so each helper
        // sees every download event and filters them by downloadTask.
        DownloadManager.instance.addListener(this)
    }

    /**
     * 消息解析
     */
    private fun parseMsgListFromDb(path: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtil.log(this, "parseMsgListFromDb path:===$path")
            // A null or blank path means failure, so both listeners get false with a null list.
            if (path.isNullOrBlank()) {
                interactListener?.onVideoInteractMsgsReturn(false, null)
                tutorListener?.onVideoTutorMsgsReturn(false, null)
                return@launch
            }
            val file = File(path)
            // The database helper is opened with the file name only, not the full path.
            msgDbHelper = VideoMsgDatabaseHelper(file.name)
            val msgList = msgDbHelper?.getAllMsg()
            // An empty database counts as success, so listeners get true with null lists, which is
            // not the same as the false sent on failure.
            if (null == msgList || msgList.isEmpty()) {
                interactListener?.onVideoInteractMsgsReturn(true, null)
                tutorListener?.onVideoTutorMsgsReturn(true, null)
                return@launch
            }
            // Parsing runs on the Default dispatcher, and the listener calls below run back on
            // Main.
            val resultModel = withContext(Dispatchers.Default) {
                parseMsgList(msgList, vodSessionId)
            }

            interactListener?.onVideoInteractMsgsReturn(true, resultModel.interactMsgs)
            tutorListener?.onVideoTutorMsgsReturn(true, resultModel.tutorMsgs)
        }
    }

    fun checkPayStatus() {
        vodView?.checkPayStatus()
    }

    /**
     * The replay's room.
     */
    fun setRoomId(roomId: String?) {
        vodRoomId = roomId
    }

    fun setTutorListener(listener: VodTutorListener?): MultiVodHelper {
        tutorListener = listener
        return this
    }

    fun setInteractListener(listener: VodInteractListener?): MultiVodHelper {
        interactListener = listener
        return this
    }

    fun loadVodMsgs(url: String?, localUrl: String?) {
        // If either URL is missing, failure is reported through the same path as a blank file
        // path.
        if (url.isNullOrBlank() || localUrl.isNullOrBlank()) {
            parseMsgListFromDb(null)
            return
        }
        // A file already on disk is parsed at once. Otherwise a download starts, and its result
        // arrives later in onDownloadFinish or onDownloadError.
        val file = VideoMsgManager.localLrcFile(localUrl)
        // 如果已经下载过了
        if (file != null && file.exists()) {
            parseMsgListFromDb(file.absolutePath)
        } else {
            // 没有下载
            downloadTask = VideoMsgManager.downloadFile(url, localUrl)
        }
    }

    fun startVodDetailRequest(vodId: String?) {
        // When getService returns null, no request is made and vodReq stays null. On success the
        // listener gets the response data, which may be null.
        val vodReq : Disposable? = NET.getService(LiveApi::class.java)?.getVodDetail(vodId)?.let{
            it.requestResp { succ,
                                               streamResp: CommonDataModel<LiveStream>?,
                                               e: Throwable? ->
                if (succ) {
                    vodView?.onVodDetailInfoRequestSucc(streamResp?.data)
                } else {
                    vodView?.onVodDetailInfoRequestFail()
                }
            }
        }
        toDipose(vodReq)
    }

    fun reset() {
        //nothing
    }

    fun syncVodAction(action: Int) {
        vodView?.syncVodActionToMediaView(action)
    }

    fun onFloatLayerDisplayStateChange(displayed: Boolean) {
        vodView?.onFloatLayerDisplayStateChange(displayed)
    }

    /**
     * A parse still running in GlobalScope after this point finds both listeners null, so it
     * delivers nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadTask = null
        DownloadManager.instance.removeListener(this)
        handler.removeCallbacksAndMessages(null)
        msgDbHelper = null
        interactListener = null
        tutorListener = null
    }

    override fun onDownloadStart(taskInfo: DownloadTaskInfo) {
        //nothing
    }

    override fun onDownloadError(taskInfo: DownloadTaskInfo, e: Throwable) {
        // Ignores errors from downloads this helper did not start.
        if (downloadTask == taskInfo) {
            LogUtil.log(this, "onDownloadError exception:===$e")
            parseMsgListFromDb(null)
        }
    }

    override fun onDownloadProgress(taskInfo: DownloadTaskInfo, progress: Progress) {
        //nothing
    }

    override fun onDownloadFinish(taskInfo: DownloadTaskInfo) {
        if (downloadTask == taskInfo) {
            LogUtil.log(this, "onDownloadFinish local path:===" + taskInfo.localUrl)
            // The path from unzipping is handed to the parse step, which treats a null or blank
            // path as failure.
            val path = VideoMsgManager.unZipLrcFile(taskInfo.localUrl)
            parseMsgListFromDb(path)
        }
    }
}
