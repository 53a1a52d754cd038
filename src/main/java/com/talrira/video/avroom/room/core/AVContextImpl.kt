/*
 * Joins or creates a live-video room through LvbService requests and hands the resulting stream
 * addresses to the room over a bound EventBus. Callers are expected to call create on the main
 * thread, bind the bus with bindMultiRoomDataDispatchCallBack, then call enterRoom, which stores
 * the delegate and parameters and picks a create-room request for HOST_ROLE_NORMAL or a room-info
 * request for any other role. On a usable response, the push and pull configs go into the
 * PushAndPullConfigUtil singleton, an InnerRoomType event and then a stream-address event are
 * posted, and only then does the delegate get onEnterRoomComplete(0, STATUS_OK). exitRoom deletes
 * the room only for the host role. Every request subscription is collected in one
 * CompositeDisposable that stop clears.
 */
package com.talrira.video.avroom.room.core

import com.talrira.commonsdk.base.NET
import android.content.Context
import android.os.Looper
import com.google.common.eventbus.EventBus
import com.talrira.commonsdk.base.subscribeWithCallbacks
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.isNotEmpty
import com.talrira.video.avroom.model.AVRoom
import com.talrira.video.avroom.model.EventLiveRoomModel
import com.talrira.video.avroom.model.ILiveCreateRoomModel
import com.talrira.video.avroom.model.ILiveRoomInfoModel
import com.talrira.video.avroom.model.PullConfigBean
import com.talrira.video.avroom.model.PushConfigBean
import com.talrira.video.avroom.room.api.AVContext
import com.talrira.video.avroom.room.http.LvbService
import com.talrira.video.avroom.serversetting.PushAndPullConfigUtil
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Each enterRoom call replaces the stored delegate and parameters, so the async callbacks below
 * always act on the latest room's state.
 */
internal class AVContextImpl : AVContext() {

    companion object {
        private val TAG: String = AVContextImpl::class.java.simpleName
    }

    //DELEGATE CALL BACK
    private var mDelegate: AVRoom.Delegate? = null

    //在有房间号的情况下 播流地址监听者
    private var mRoomLoaderDelegate: EventBus? = null

    //进房参数：角色 房间号 房间名 appID 等
    private var mEnterRoomParam: AVRoomMulti.EnterRoomParam? = null

    /**
     * Stores the application context rather than the one passed in, so no shorter-lived context is
     * retained.
     */
    private var mContext: Context? = null

    //创建 CompositeDisposable对象
    private val mCompositeDisposable: CompositeDisposable by lazy {
        // Lazy, so the container is built on the first request or the first stop call.
        CompositeDisposable()
    }

    /**
     * 把播流SDK类型发给房间
     */
    private fun deliverPullSdkTypeToRoom(data: ILiveRoomInfoModel.DataBean) {
        // Viewer variant of InnerRoomType: it carries the cloud type and pull SDK but no push SDK.
        mRoomLoaderDelegate?.post(EventLiveRoomModel.InnerRoomType(data.cloud_type,data.pull_config.pull_sdk))
    }

    /**
     * 按播流配置选出播流地址并发给房间
     *
     * @param dataBean 房间信息
     * @param roomId 房间号
     */
    private fun deliverPullUrlsToRoomInPullConfig(dataBean: ILiveRoomInfoModel.DataBean,roomId: String) {
        //播流列表
        val replayVideoList = dataBean.down_streams
        //播流类型和清晰度
        val pullConfig = dataBean.pull_config
        // The entry is chosen by matching rate_type to definition, then the field is chosen by
        // format. For example, definition 2 with format 2 yields the flv_stream of the first down
        // stream whose rate_type is 2. If no entry matches, the result is "". The only caller here
        // checks that pull_config is non-null first.
        val playStream: String = if (pullConfig != null) {
            //清晰度，与 rate_type 对应
            val definition = pullConfig.definition
            //格式：1 RTMP，2 FLV，其他 HLS
            val format = pullConfig.format
            when (format) {
                1 -> {
                    // Entries with a null rate_type never match, even when definition itself is
                    // null.
                    replayVideoList
                            .firstOrNull { it.rate_type != null && it.rate_type == definition }
                            ?.rtmp_stream ?: ""
                }
                2 -> {
                    replayVideoList
                            .firstOrNull { it.rate_type != null && it.rate_type == definition }
                            ?.flv_stream ?: ""
                }
                else -> {
                    replayVideoList
                            .firstOrNull { it.rate_type != null && it.rate_type == definition }
                            ?.hls_stream ?: ""
                }
            }
        } else {
            // Without a pull config, the first entry's FLV address is used regardless of
            // rate_type.
            replayVideoList[0].flv_stream
        }
        // Posted even when the chosen address is "", so the room always receives one
        // InnerPlayStream per successful lookup.
        mRoomLoaderDelegate?.post(EventLiveRoomModel.InnerPlayStream(playStream))
    }

    /**
     * For PUSH
     * 把推流/播流SDK类型发给房间
     */
    private fun deliverPushSdkTypeToRoom(data: ILiveCreateRoomModel.DataBean) {
        // Host variant: it also carries the push SDK and pic_stream_type, and the pull SDK falls
        // back to 0 when pull_config is null.
        mRoomLoaderDelegate?.post(EventLiveRoomModel.InnerRoomType(data.cloud_type,data.push_config.push_sdk,data.pull_config?.pull_sdk ?: 0,data.pic_stream_type))
    }

    /**
     * 把推流地址和播流地址发给房间
     */
    private fun deliverPushUrlsToRoomInPullConfig(dataBean: ILiveCreateRoomModel.DataBean) {
        // The caller has already checked that up_stream is not blank before this runs.
        val upStreamUrl = dataBean.up_stream
        //播流类型
        val playStreamUrl: String = if (isNotEmpty(dataBean.down_streams)) {
            val replayVideoList = dataBean.down_streams
            val pullConfig = dataBean.pull_config

            if (pullConfig != null) {
                //清晰度，与 rate_type 对应
                val definition = pullConfig.definition
                //格式：1 RTMP，2 FLV，其他 HLS
                val videoType = pullConfig.format
                when (videoType) {
                    1 -> {
                        replayVideoList
                                .firstOrNull { it.rate_type != null && it.rate_type == definition }
                                ?.rtmp_stream ?: ""
                    }
                    2 -> {
                        replayVideoList
                                .firstOrNull { it.rate_type != null && it.rate_type == definition }
                                ?.flv_stream ?: ""
                    }
                    else -> {
                        replayVideoList
                                .firstOrNull { it.rate_type != null && it.rate_type == definition }
                                ?.hls_stream ?: ""
                    }
                }
            } else {
                replayVideoList[0].flv_stream
            }
        } else {
            ""
        }

        // With no bus bound, nothing is posted, but the log line below still runs.
        if (mRoomLoaderDelegate != null) {
            // stream_ids is forwarded only when present; otherwise the two-address event is used.
            if (isNotEmpty(dataBean.stream_ids)) {
                mRoomLoaderDelegate?.post(EventLiveRoomModel.InnerPushStream(upStreamUrl, playStreamUrl, dataBean.stream_ids))
            } else {
                mRoomLoaderDelegate?.post(EventLiveRoomModel.InnerPushStream(upStreamUrl, playStreamUrl))
            }
        }

        Logger.t(TAG).d("startILVBCreateRoomRequest result upStreamUrl ======  " + upStreamUrl + "    playstream === " + playStreamUrl)
    }

    /**
     * 创建房间/进入房间
     *
     */
    private fun enterRoomProcess() {
        Logger.t(TAG).d("enterRoomProcess ===== ")

        //角色 5001 创建房间，其他角色获取房间信息
        if (mEnterRoomParam?.avControlRole == AVConstants.HOST_ROLE_NORMAL) {
            startILVBCreateRoomRequest()
        } else {
            getILVBRoomInfoRequest()
        }
    }

    /**
     * 播流接口
     *
     *
     * 调用播流接口
     */
    private fun getILVBRoomInfoRequest() = toDipose(NET.getService(LvbService::class.java)?.
                let {
                    // Null app id or room id are replaced by the defaults from intOrDefault and
                    // stringOrDefault instead of failing.
                    it.getLvbRoomInfo((mEnterRoomParam?.appId).intOrDefault(),
                                    (mEnterRoomParam?.roomId).stringOrDefault()).subscribeWithCallbacks(
                            block = { success, response, _ ->
                                if (success && !response?.data?.down_streams.isNullOrEmpty()
                                        && response?.data?.pull_config != null) {
                                    // Requiring non-empty down_streams and a non-null pull_config
                                    // ensures deliverPullUrlsToRoomInPullConfig takes its config
                                    // branch and finds a list to search.
                                    Logger.t(TAG).d("getILVBRoomInfoRequest ======= onSuccess  ")

                                    response?.data?.let {
                                        // The config is stored before the events are posted, so
                                        // the singleton already holds this room's config when the
                                        // room receives them.
                                        setPullConfig(config = it.pull_config)

                                        deliverPullSdkTypeToRoom(it)

                                        deliverPullUrlsToRoomInPullConfig(it, (mEnterRoomParam?.roomId).stringOrDefault())
                                    }
                                    //修改状态
                                    mDelegate?.onEnterRoomComplete(0, AvRoomInfo.STATUS_OK)

                                } else {
                                    Logger.t(TAG).d("getILVBRoomInfoRequest ======= onFailure  ")
                                    // Any failed request, or a response missing streams or pull
                                    // config, is reported with code 1.
                                    mDelegate?.onEnterRoomComplete(1, AvRoomInfo.STATUS_SERVER_ERROR)
                                }
                            })

                })

    /**
     * 离开房间/删除房间
     *@param action 离开房间后执行的动作
     */
    private fun quitRoomProcess(action: Int) {
        Logger.t(TAG).d("quitRoomProcess ===== ")
        // When no parameters are stored, for example after destroy, nothing is sent and the
        // delegate gets no exit callback.
        val anchorParams =
                if (mEnterRoomParam is AVRoomMulti.EnterRoomParam) mEnterRoomParam as AVRoomMulti.EnterRoomParam
                else null
        if (anchorParams != null) {
            // Only the host role deletes the room on the server; other roles just leave locally.
            if (anchorParams.avControlRole == AVConstants.HOST_ROLE_NORMAL) {
                startILVBDeleteRoomRequest(action)
            } else {
                //修改状态
                mDelegate?.onExitRoomComplete(0, action)
            }
        }
    }

    /**
     * 推流接口
     *
     *
     * 创建房间
     */
    private fun startILVBCreateRoomRequest() {
        toDipose(NET.getService(LvbService::class.java)?.
                let {
                    // Requires enterRoom to have stored parameters. appId is passed as-is, without
                    // a default.
                    val params = mEnterRoomParam!!
                    it.postLvbRoomCreate(params.appId,
                            (mEnterRoomParam?.roomId).stringOrDefault(),
                            (mEnterRoomParam?.roomName).stringOrDefault(),
                            (mEnterRoomParam?.userType).intOrDefault(),
                            (mEnterRoomParam?.outsideType).intOrDefault()).subscribeWithCallbacks(
                            block = { success, response, _ ->

                                if (success &&
                                        !response?.data?.up_stream.isNullOrBlank() && response?.data?.push_config != null) {

                                    //获取参数赋值
                                    response?.data?.let {
                                        // pull_config may be null here and is passed to the
                                        // singleton unchanged.
                                        setPushConfig(it.push_config)

                                        setPullConfig(it.pull_config)

                                        deliverPushSdkTypeToRoom(it)

                                        deliverPushUrlsToRoomInPullConfig(it)
                                    }
                                    //修改状态
                                    mDelegate?.onEnterRoomComplete(0, AvRoomInfo.STATUS_OK)

                                } else {
                                    Logger.t(TAG).d("startILVBCreateRoomRequest upstream url  TODO AV_ERR_FAILED  ")
                                    mDelegate?.onEnterRoomComplete(1, AvRoomInfo.STATUS_SERVER_ERROR)
                                }
                            })
                })
    }

    /**
     * 删除房间操作
     *
     */
    private fun startILVBDeleteRoomRequest(action: Int) {
        Logger.t(TAG).d("startILVBDeleteRoomRequest   postILVBDeleteRoomRequest")
        toDipose(NET.getService(LvbService::class.java)?.
                let {
                    it.postLvbRoomDelete((mEnterRoomParam?.appId).intOrDefault(), (mEnterRoomParam?.roomId).stringOrDefault()).subscribeWithCallbacks(
                            block = { success, _, _ ->
                                if (success) {
                                    Logger.t(TAG).d("startILVBDeleteRoomRequest onSuccess")
                                    // The caller's action is echoed back in both outcomes, so the
                                    // delegate decides what to do after leaving.
                                    mDelegate?.onExitRoomComplete(0, action)
                                } else {
                                    Logger.t(TAG).d("startILVBDeleteRoomRequest onFailure")
                                    mDelegate?.onExitRoomComplete(1, action)
                                }
                            })

                })
    }

    //把订阅加入 CompositeDisposable 统一管理
    private fun toDipose(disposable: Disposable?) {
        // NET.getService may yield null, and then no subscription exists to track.
        if (disposable != null) {
            // Tracked here so stop can cancel every pending request at once.
            mCompositeDisposable.add(disposable)
        }
    }

    /**
     * 绑定房间数据分发的 EventBus
     */
    override fun bindMultiRoomDataDispatchCallBack(playerDelegate: EventBus) {
        // Must be bound before responses arrive; otherwise every post is skipped by the null-safe
        // calls.
        mRoomLoaderDelegate = playerDelegate
    }

    /**
     * 创建底层Context
     */
    fun create(context: Context): Boolean {
        val result: Boolean
        // Must run on the main thread; otherwise it returns false and stores no context.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.t(TAG).e("create context not in main thread")
            result = false
        } else {
            mContext = context.applicationContext
            result = true
        }
        return result
    }

    /**
     * 清空回调和进房参数
     *
     */
    override fun destroy() {
        // Later responses find a null delegate and report nothing; pending subscriptions are
        // cleared by stop, not here.
        if (mDelegate != null) {
            mDelegate = null
        }

        if (mEnterRoomParam != null) {
            mEnterRoomParam = null
        }
    }

    /**
     * 进入房间
     */
    override fun enterRoom(roomType: Int, deleagte: AVRoom.Delegate, roomParam: AVRoom.EnterRoomParam): Int {
        mDelegate = deleagte
        // The cast throws if roomParam is not an AVRoomMulti.EnterRoomParam.
        mEnterRoomParam = roomParam as AVRoomMulti.EnterRoomParam

        Logger.t(TAG).d("enterRoom  starts ")

        enterRoomProcess()
        // Always returns 0 at once; the real outcome arrives later through onEnterRoomComplete.
        return 0
    }

    /**
     * 离开房间
     *
     */
    override fun exitRoom(action: Int): Int {
        Logger.t(TAG).d("exitRoom  starts ")

        // Always returns 0; the outcome arrives later through onExitRoomComplete.
        quitRoomProcess(action)

        return 0
    }

    fun setPullConfig(config: PullConfigBean?) {
        // The singleton is shared, so each room that enters overwrites the previous config.
        PushAndPullConfigUtil.getInstance().setPullConfigBean(config)
    }

    fun setPushConfig(config: PushConfigBean?) {
        PushAndPullConfigUtil.getInstance().setPushConfigBean(config)
    }

    /**
     * 停止：清除所有订阅
     *
     * @param callback
     * @return
     */
    override fun stop(callback: StopCallback): Int {
        // clear disposes the current subscriptions but keeps the container usable for later
        // requests. The callback is not invoked.
        mCompositeDisposable.clear()
        return 0
    }

    override fun start(callback: StartCallback): Int {
        // Does nothing with the callback and always reports 0.
        return 0
    }

    override fun getRoom(): AVRoom? {
        // Always null: this context exposes no room object.
        return null
    }
}
