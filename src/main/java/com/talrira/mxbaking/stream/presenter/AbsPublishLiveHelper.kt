/*
 * Runs the setup chain for publishing a live room. The chain checks IM login, gets a room id from
 * LiveApi unless told to skip, and then asks MultiEnterLiveHelper to enter the IM chat room. Each
 * step reports to the helper through prepareToStartLiveStatus with an AvRoomInfo status code, and
 * calls the next step only on success, so a failure ends the chain at that status.
 * initPushStreamPocess stores the request parameters and starts the chain. createLiveRoomRequest
 * is a separate request driven by callers. Network results also go to the PushLiveRoomView, and
 * onDestroy releases both the view and the helper.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.talrira.imsdk.IMKit
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import com.talrira.video.avroom.room.core.AvRoomInfo

abstract class AbsPublishLiveHelper(protected var mCreateRoomView: PushLiveRoomView?, helper: MultiEnterLiveHelper) : Presenter() {

    //为true时跳过申请房间号，直接进入IM聊天室
    protected var isNeedToSkipRoomId: Boolean = false

    /**
     * These are the parameters for applyRoomId, overwritten on every initPushStreamPocess call.
     * objType starts at 1 here, but that function's default argument is 0, so a call that omits it
     * sends 0.
     */
    private var objId: Long = 0
    private var objOthId: Long? = null
    private var objType: Int = 1

    /**
     * The helper is held weakly, so this presenter does not keep it alive; enterHelper yields null
     * once the helper is collected or after onDestroy.
     */
    private var enterHelperWeakReference: WeakReference<MultiEnterLiveHelper>? = WeakReference<MultiEnterLiveHelper>(helper);

    /**
     * enterHelper:反向维护的操作对象
     */
    protected val enterHelper: MultiEnterLiveHelper? get() = enterHelperWeakReference?.get()

    /**
     * 请求房间号
     */
    protected var isApplyRoomIdSuc = false

    /**
     * While this is false, every enterIMChatRoom call asks the helper to enter the room again.
     */
    protected var isCreateIMGroupSuc = false

    protected var isIMLoginSuc = false

    /**
     *  是否创建业务房间相关操作
     */
    var isCreateBizRoom = false


    companion object {
        private val TAG = AbsPublishLiveHelper::class.java.simpleName
    }

    /**
     * The base always returns false; it is open so subclasses can report overall success.
     */
    open fun isProcessAllSuc(): Boolean {
        return false;
    }

    /**
     * @description 挂载整个流程的处理阶段
     * @param status
     */
    open fun prepareToStartLiveStatus(status: Int) {

    }

    /**
     * @description
     * 第一步：检查IM登录状态，成功后申请房间号
     */
    fun initPushStreamPocess(skipRoom: Boolean = false, objId: Long = 0, objOthId: Long? = null, objType: Int = 0) {
        // With skipRoom true, applyRoomIdRequest sends no request and reports
        // STATUS_APPLY_ROOMID_SUCCESS straight away.
        this.isNeedToSkipRoomId = skipRoom;
        this.objId = objId;
        this.objOthId = objOthId;
        this.objType = objType;
        checkIMLoginStatus()
    }

    open fun checkIMLoginStatus() {
        IMKit.checkLogin { check ->
            if (check) {
                // The status is reported before the next step starts; on a failed check the chain
                // stops after the FAIL status.
                enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_IMLogin_SUCCESS)
                applyRoomIdRequest()
            } else {
                enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_IMLogin_FAIL)
            }
        }
    }

    /**
     * @description 申请房间号
     */
    open fun applyRoomIdRequest() {
        Logger.t(TAG).d("isNeedToSkipRoomId  ==== $isNeedToSkipRoomId")
        if (isNeedToSkipRoomId) {
            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_APPLY_ROOMID_SUCCESS)
            enterIMChatRoom()
        } else {
            // Once isApplyRoomIdSuc is true, a repeat pass skips the request and goes straight to
            // the IM room.
            if (!isApplyRoomIdSuc) {
                // If getService yields null, no request is made, disposable is null, and no status
                // is reported.
                val disposable = NET.getService(LiveApi::class.java)?.applyRoomId(objId, objOthId, objType)?.let {
                    it.requestResp { status, model, throwable ->
                        if (status && model?.data != null) {
                            mCreateRoomView?.onApplyRoomIdSucc(model.data?.room_id, model.data?.chat_room_id)
                            Logger.t(TAG).d("新创建的roomId是 ========${model.data?.room_id} ==chatRoomId:====${model.data?.chat_room_id} ")
                            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_APPLY_ROOMID_SUCCESS)
                            enterIMChatRoom()
                        } else {
                            mCreateRoomView?.onApplyRoomIdFail()
                            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_APPLY_ROOMID_FAIL)
                        }
                    }
                }
                toDipose(disposable)
            } else {
                enterIMChatRoom()
            }
        }
    }

    /**
     * @description 查看IM Enter状态  不成功，重新Enter
     */
    open fun enterIMChatRoom() {
        if (!isCreateIMGroupSuc) {
            enterHelper?.prepareToEnterRoom();
        }
    }

    /**
     * @description 查看IM Enter状态
     */
    open fun enterRoomComplete(succ: Boolean, errcode: Int) {
        // Only succ decides the reported status; errcode is not used.
        if (succ) {
            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_CREATE_IM_ROOM_SUCCESS)
        } else {
            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_CREATE_IM_ROOM_FAIL)
        }
    }

    open fun createLiveRoomRequest(model: CreateRoomInfo) {
        val roomId = model.room_id
        val playerLayout: Int = model.playerLayout
        val type: Int = model.type
        // Unlike the room-id step, no flag records success here, so each call sends a new
        // createRoom request.
        val disposable = NET.getService(LiveApi::class.java)?.createRoom(roomId, model.subject, playerLayout, type)?.let {
            it.requestResp(
                    callback = { status, model, throwable ->
                        if (status && model?.data != null) {
                            mCreateRoomView?.onCreateBisRoomSucc()
                            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_CREATE_BIZ_ROOM_SUCCESS)
                        } else {
                            mCreateRoomView?.onCreateBisRoomFail()
                            enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_CREATE_BIZ_ROOM_FAIL)
                        }
                    }
            )
        }
        toDipose(disposable)
    }

    //----------view callback
    open fun onPreparePullStream(stream: String?, obsId: String?, cloudType: Int) {

    }

    /**
     * This method and the other stream callbacks around it have empty bodies and are not called
     * from this class.
     */
    open fun onPreparePushStreamFail() {

    }

    open fun onPreparePushStreamSuc() {

    }

    open fun onPushStreamFail() {
    }

    open fun onPushStreamSucc(model: CreateRoomInfo) {
    }

    open fun onPlayStreamFail() {
    }

    open fun onPlayStreamSucc() {
    }

    /**
     * @description 释放全局对象
     */
    override fun onDestroy() {
        super.onDestroy()
        isNeedToSkipRoomId = false;
        // After this, enterHelper is null and mCreateRoomView is null, so late network callbacks
        // report to nobody.
        enterHelperWeakReference?.clear()
        enterHelperWeakReference = null
        mCreateRoomView = null;
    }

}
