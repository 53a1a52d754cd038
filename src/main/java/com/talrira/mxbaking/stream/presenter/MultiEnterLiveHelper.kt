/*
 * Runs a live room's enter and quit sequence across two SDKs, an IM group for chat and an AV room
 * for media, and reports each outcome to an EnterQuiteRoomView. Entry is chained through
 * callbacks: a host (idStatus 1) creates the group and then enters the AV room, while anyone else
 * applies to join the group and then enters the AV room. Quitting runs the other way: the host
 * leaves the AV room first if inside it, and the AV exit callback then leaves the IM group, while
 * a viewer leaves only the IM group. Two flags carry this state between asynchronous callbacks and
 * decide which quit steps run. The remaining public methods forward events to the view or send
 * finish and stop requests for the room to the server.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap
import com.talrira.video.avroom.room.avcontrollers.QavsdkControl
import com.talrira.video.avroom.room.core.AVConstants
import com.talrira.video.avroom.room.core.AVRoomMulti
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMValueCallBack
import kotlin.random.Random
import org.apache.commons.lang3.StringUtils
import com.talrira.video.avroom.room.core.AvRoomInfo

class MultiEnterLiveHelper : Presenter {

    companion object {
        // 创建聊天室时的类型
        private const val ROOM_IDENTIFIER = "AVChatRoom"

        private val TAG: String = MultiEnterLiveHelper::class.java.simpleName//直播间里进进出出
    }

    /**
     * Set only when the AV SDK reports a successful enter and cleared in onExitRoomComplete;
     * quiteAVRoom reads it to choose between asking the SDK to exit and going straight to the IM
     * quit.
     */
    private var isInAVRoom: Boolean = false
    /**
     * Set when the IM group is created, joined or its error is tolerated, and cleared only when a
     * delete or quit call succeeds; while false, quiteIMChatRoom skips all IM calls.
     */
    private var isInChatRoom: Boolean = false

    /**
     * Source of the role (idStatus), the IM group id (chat_room_id) and the AV room fields; when
     * it is null every role check falls to the viewer branch.
     */
    private var mDelegateInfo: LiveStreamWrap? = null
    /**
     * Every callback checks this for null first, so clearing it in onDestroy silences SDK and
     * network results that arrive later.
     */
    private var mStepInOutView: EnterQuiteRoomView? = null

    /**
     * Builds a helper with no room data, so startEnterRoom and startQuitRoom take the viewer path.
     */
    constructor(view: EnterQuiteRoomView?) : this(null, view) {}

    constructor(model: LiveStreamWrap?, view: EnterQuiteRoomView?) {
        mDelegateInfo = model
        mStepInOutView = view
    }

    // AV房间进出的回调
    private val mRoomDelegate: AVRoomMulti.Delegate = object : AVRoomMulti.Delegate {
        override fun onEndpointsUpdateInfo(
            eventid: Int,
            updateList: Array<String>
        ) {
        }

        // resultCode 0 means the AV room was entered; any other value is reported to the view as a
        // server error and leaves isInAVRoom false.
        override fun onEnterRoomComplete(resultCode: Int, errCode: Int) {
            if (resultCode == 0) {
                Logger.t(TAG).i("加入AV房间成功")
                isInAVRoom = true
                if (mStepInOutView != null) {
                    mStepInOutView!!.enterRoomComplete(true, AvRoomInfo.STATUS_OK)
                }
            } else {
                Logger.t(TAG).i("加入AV房间失败")
                if (mStepInOutView != null) {
                    mStepInOutView!!.enterRoomComplete(false, AvRoomInfo.STATUS_SERVER_ERROR)
                }
            }
        }

        // Second half of the host quit chain: the AV SDK calls this after exitRoom, and the same
        // action value is handed on so the view finally receives it in quiteRoomComplete.
        override fun onExitRoomComplete(resultCode: Int, action: Int) {
            Logger.t(TAG)
                .i("退出AV房间结束，开始进入IM退出逻辑     resultCode    $resultCode")
            isInAVRoom = false
            quiteIMChatRoom(action)
        }

        override fun OnPrivilegeDiffNotify(privilege: Int) {}
        override fun OnSemiAutoRecvCameraVideo(strings: Array<String>) {}
    }

    // 进入AV房间
    private fun EnterAVRoom(roomNum: String?) {
        // The roomNum argument is used only in this log line; the room id actually sent comes from
        // mDelegateInfo.
        Logger.t(TAG)
            .i("开始加入AV房间 " + roomNum + "  身份是 ==========  " + if (mDelegateInfo?.idStatus == 1) "老师" else "观众")
        val context = QavsdkControl.getInstance().avContext
        val param = AVRoomMulti.EnterRoomParam()
        // The host gets the host control role and host user type; everyone else joins with the
        // member role and leaves userType as EnterRoomParam sets it.
        if (null != mDelegateInfo && mDelegateInfo!!.idStatus == 1) {
            param.avControlRole = AVConstants.HOST_ROLE_NORMAL
            param.userType = AVConstants.LIVE_HOST_USER_TYPE_FIRST
        } else {
            param.avControlRole = AVConstants.MEMBER_ROLE_NORMAL
        }
        param.appId = AVConstants.APP_ID
        param.roomId = mDelegateInfo?.info?.room_id
        // The room name falls back to the user's passport when the subject is null, empty or
        // whitespace only.
        param.roomName = if (mDelegateInfo?.info?.subject.isNullOrBlank()) {
            mDelegateInfo?.info?.user?.passport
        } else {
            mDelegateInfo?.info?.subject
        }
        param.outsideType = mDelegateInfo?.outSideTypeStream.orDefault()
        // The result arrives asynchronously in mRoomDelegate; if the AV context is null, enterRoom
        // is never called, so no callback follows.
        context?.enterRoom(2, mRoomDelegate, param)
    }

    fun notifyUIDataSetChanged() {
        if (null != mStepInOutView) {
            mStepInOutView!!.notifyUIDataSetChanged()
        }
    }

    // 创建直播房间
    private fun createAVRoom(roomNum: String?) {
        EnterAVRoom(roomNum)
    }

    private fun createIMChatRoom() {
        // The name is a fixed prefix plus a random digit from 0 to 9; the group is addressed by
        // chat_room_id, so the name does not need to be unique.
        val name = "直播间群聊" + Random.nextInt(0, 10)
        val param =
            TIMGroupManager.CreateGroupParam(ROOM_IDENTIFIER, name)
        param.groupId = mDelegateInfo?.chat_room_id
        TIMGroupManager.getInstance()
            .createGroup(param, object : TIMValueCallBack<String> {
                override fun onSuccess(s: String) {
                    Logger.t(TAG).d("创建聊天室成功 ===========  $s")
                    isInChatRoom = true
                    createAVRoom(mDelegateInfo?.info?.room_id)
                }

                override fun onError(i: Int, s: String) {
                    // Codes 10021 and 10025 are treated as non-fatal: the group counts as joined
                    // and the AV room is entered as on success; any other code ends entry with an
                    // IM error.
                    if (i != 10021 && i != 10025) {
                        Logger.t(TAG).e(" 创建IM聊天室错误 ：onError " + s + "i " + i)
                        if (null != mStepInOutView) {
                            mStepInOutView!!.enterRoomComplete(false, AvRoomInfo.STATUS_IM_ERROR)
                        }
                    } else {
                        Logger.t(TAG).i("创建IM聊天室失败 ：onError " + i + "   " + s + " 但是忽略该错误，继续创建AvRoom ")
                        isInChatRoom = true
                        createAVRoom(mDelegateInfo?.info?.room_id)
                    }
                }
            })
    }

    // 创建直播
    private fun createLive() {
        createIMChatRoom()
    }

    // 销毁直播
    private fun destroyLive(action: Int) {
        quiteAVRoom(action)
    }

    // 观众开始登陆房间
    private fun joinAVRoom(avRoomNum: String?) {
        EnterAVRoom(avRoomNum)
    }

    // 加入IM聊天室
    private fun joinIMChatRoom(chatRoomId: String?) {
        // Any error other than room-not-exist, including already-member, still marks the chat as
        // joined and goes on to the AV room, so only a missing room stops a viewer's entry.
        TIMGroupManager.getInstance().applyJoinGroup("$chatRoomId", "申请加入$chatRoomId", object : TIMCallBack {
            override fun onError(i: Int, s: String) {
                if (i == AvRoomInfo.STATUS_ROOM_NOT_EXIST) {
                    Logger.t(TAG).e("加入IM失败了 ：onError  $s $i AV房间不存在 ")
                    if (null != mStepInOutView) {
                        mStepInOutView!!.enterRoomComplete(false, AvRoomInfo.STATUS_ROOM_NOT_EXIST)
                    }
                } else if (i == AvRoomInfo.STATUS_IS_ALREADY_MEMBER) {
                    Logger.t(TAG).i("加入聊天室成功")
                    joinAVRoom(mDelegateInfo?.info?.room_id)
                    isInChatRoom = true
                } else {
                    Logger.t(TAG).e("加入IM失败了 ：onError  $s $i 但是忽略该失败信息，继续进入AV房间 ")
                    isInChatRoom = true
                    joinAVRoom(mDelegateInfo?.info?.room_id)
                }
            }

            override fun onSuccess() {
                Logger.t(TAG).i("加入IM聊天室成功，开始进入AV房间 ")
                isInChatRoom = true
                joinAVRoom(mDelegateInfo?.info?.room_id)
            }
        })
    }

    // 加入直播
    private fun joinLive(roomNum: String?) {
        joinIMChatRoom(roomNum)
    }

    // 退出直播
    private fun quitLive(action: Int) {
        quiteIMChatRoom(action)
    }

    // 退出AV房间
    private fun quiteAVRoom(action: Int) {
        Logger.t(TAG).d("quiteAVRoom   isInAVRoom == $isInAVRoom")
        // Exiting the AV room does not reach the IM quit directly; it arrives later through
        // onExitRoomComplete, which avoids running quiteIMChatRoom twice.
        if (isInAVRoom) {
            QavsdkControl.getInstance().avContext.exitRoom(action)
        } else {
            quiteIMChatRoom(action)
        }
    }

    fun finishHostActivity(action: Int) {
        if (null != mStepInOutView) {
            mStepInOutView!!.finishHostActivity(action)
        }
    }

    // 通知服务器结束直播
    fun finishLiveRequest() {
        Logger.t(TAG).d("finishLiveRequest ======= start  ")
        // The response callback's boolean alone picks the view method; the other two callback
        // values are ignored.
        toDipose(
            NET.getService(
                LiveApi::class.java
            )?.finishLive(mDelegateInfo?.info?.room_id)?.requestResp { isSuc, _, _ ->
                Logger.t(TAG).d("finishLiveRequest ======= real suc :===$isSuc ")
                if (isSuc) {
                    if (null != mStepInOutView) {
                        mStepInOutView!!.onFinishLiveSucc()
                    }
                } else {
                    if (null != mStepInOutView) {
                        mStepInOutView!!.onFinishLiveFail()
                    }
                }
            }
        )
    }

    /**
     * Joins only the IM group and never enters the AV room, despite the log text; with a null or
     * empty chat_room_id it returns without doing anything.
     */
    fun justJoinIMChatRoom() {
        val chatRoomId = mDelegateInfo?.chat_room_id
        if (StringUtils.isEmpty(chatRoomId)) return
        TIMGroupManager.getInstance().applyJoinGroup("$chatRoomId", "申请加入$chatRoomId", object : TIMCallBack {
            override fun onError(i: Int, s: String) {
                // Only a missing room is reported to the view; already-member and every other
                // error still set isInChatRoom, as success does.
                if (i == AvRoomInfo.STATUS_ROOM_NOT_EXIST) {
                    Logger.t(TAG).i("加入聊天室失败，直播已结束，IM房间已不存在")
                    if (null != mStepInOutView) {
                        mStepInOutView!!.enterRoomComplete(false, AvRoomInfo.STATUS_ROOM_NOT_EXIST)
                    }
                } else if (i == AvRoomInfo.STATUS_IS_ALREADY_MEMBER) {
                    Logger.t(TAG).i("加入聊天室失败，您已经在该IM房间内")
                    isInChatRoom = true
                } else {
                    Logger.t(TAG).i("加入IM失败了 ：onError $s $i，但是忽略该失败信息，继续进入AV房间 ")
                    isInChatRoom = true
                }
            }

            override fun onSuccess() {
                Logger.t(TAG).i("加入IM聊天室成功，开始进入AV房间 ")
                isInChatRoom = true
            }
        })
    }

    fun notifySdkPlayStream() {
        Logger.t(TAG).d("notifySdkPlayStream =====")
        if (null != mStepInOutView) {
            mStepInOutView!!.notifySdkPlayStream()
        }
    }

    fun notifySdkPushStream() {
        if (null != mStepInOutView) {
            mStepInOutView!!.notifySdkPushStream()
        }
    }

    /**
     * Dropping the view here turns every later forwarder and SDK callback into a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        mStepInOutView = null
    }

    fun prepareToEnterRoom() {
        if (null != mStepInOutView) {
            mStepInOutView!!.prepareToEnterRoom()
        }
    }

    fun prepareToQuitRoom(type: Int) {
        if (null != mStepInOutView) {
            mStepInOutView!!.prepareToQuitRoom(type)
        }
    }

    fun prepareToStartLiveStatus(status: Int) {
        if (null != mStepInOutView) {
            mStepInOutView!!.prepareToStartLiveStatus(status)
        }
    }

    // 退出IM聊天室
    fun quiteIMChatRoom(action: Int) {
        Logger.t(TAG).d("quiteIMChatRoom 开始退出IM房间逻辑")
        // Nothing is sent when the chat was never joined, but the view below is still told the
        // quit completed.
        if (isInChatRoom) {
            // The host dissolves the whole group and also removes the local group conversation; a
            // viewer only leaves the group.
            if (null != mDelegateInfo && mDelegateInfo!!.idStatus == 1) { // 老师销毁聊天
                TIMGroupManager.getInstance().deleteGroup(mDelegateInfo?.chat_room_id.orDefault(), object : TIMCallBack {
                    override fun onError(i: Int, s: String) {
                        Logger.t(TAG).e("老师解散IM群组失败 onError i: $i  $s")
                    }

                    override fun onSuccess() {
                        isInChatRoom = false
                        Logger.t(TAG).d("老师解散IM群组成功")
                    }
                })
                TIMManager.getInstance().deleteConversation(
                    TIMConversationType.Group,
                    mDelegateInfo?.chat_room_id
                )
            } else { // 观众退出
                TIMGroupManager.getInstance().quitGroup(mDelegateInfo?.chat_room_id.orDefault(), object : TIMCallBack {
                    override fun onError(i: Int, s: String) {
                        Logger.t(TAG).e("观众退出IM群组失败 onError i: $i  $s")
                    }

                    override fun onSuccess() {
                        Logger.t(TAG).i("观众退出IM群组成功")
                        isInChatRoom = false
                    }
                })
            }
        }
        // This runs right after the delete or quit request is issued, without waiting for its
        // callback, so the view always receives success here even if the IM call later fails.
        if (null != mStepInOutView) {
            mStepInOutView!!.quiteRoomComplete(true, AvRoomInfo.STATUS_OK, action)
        }
    }

    //进入房间
    fun startEnterRoom() {
        Logger.t(TAG).i("开始进入房间")
        // For example, a host with idStatus 1 goes createLive, then group create, then
        // createAVRoom and EnterAVRoom, and finally onEnterRoomComplete; a viewer goes joinLive,
        // then applyJoinGroup, then joinAVRoom.
        if (null != mDelegateInfo && mDelegateInfo!!.idStatus == 1) {
            Logger.t(TAG).i("开始创建聊天室 ，房间号是:  " + mDelegateInfo?.chat_room_id)
            createLive()
        } else {
            Logger.t(TAG).i("开始加入聊天室，房间号是： " + mDelegateInfo?.chat_room_id)
            joinLive(mDelegateInfo?.chat_room_id)
        }
    }

    //开始退出直播间
    fun startQuitRoom(action: Int) {
        // The host path goes through quiteAVRoom so the AV room is left before the IM group is
        // dissolved; the viewer path goes straight to the IM quit and does not call exitRoom.
        if (null != mDelegateInfo && mDelegateInfo!!.idStatus == 1) { //老师
            Logger.t(TAG).i("开始销毁直播房间 ，房间号是:  " + mDelegateInfo?.info?.room_id)
            destroyLive(action)
        } else { //观众
            Logger.t(TAG).i("开始退出直播房间，房间号是： " + mDelegateInfo?.info?.room_id)
            quitLive(action)
        }
    }

    fun stopBizLiveRoomRequest() {
        Logger.t(TAG).d("destroyLiveRoomRequest ======= start")
        // Same pattern as finishLiveRequest but calls stopBizLiveRoom; the model and error values
        // are ignored and only the boolean picks the view method.
        toDipose(
            NET.getService(
                LiveApi::class.java
            )?.stopBizLiveRoom(mDelegateInfo?.info?.room_id)?.requestResp { b, model, e ->
                Logger.t(TAG).d("destroyLiveRoomRequest ======= real suc :===$b ")
                if (b) {
                    if (null != mStepInOutView) {
                        mStepInOutView!!.onStopBizLiveRoomSucc()
                    }
                } else {
                    if (null != mStepInOutView) {
                        mStepInOutView!!.onStopBizLiveRoomFail()
                    }
                }
            }
        )
    }

    fun backToHomeLiveList() {}
}
