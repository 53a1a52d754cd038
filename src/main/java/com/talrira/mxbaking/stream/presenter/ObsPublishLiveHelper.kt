/*
 * Tracks the setup steps a publish needs before it can go live, and drives the start toggle on
 * PushLiveRoomView from them. The stream callbacks notify the view and report a status code to
 * enterHelper. prepareToStartLiveStatus turns status codes into step flags and toggle text, and
 * isProcessAllSuc combines the flags. In this class the flags change only inside
 * prepareToStartLiveStatus, so the readiness check depends on that method receiving each status.
 */
package com.talrira.mxbaking.stream.presenter

import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.extend.orDefault
import com.talrira.mxbaking.R
import com.orhanobut.logger.Logger
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.video.avroom.room.core.AvRoomInfo

class ObsPublishLiveHelper(view: PushLiveRoomView?, helper: MultiEnterLiveHelper) :
        AbsPublishLiveHelper(view, helper) {

    @JvmField
    var isPlayStreamSucc = false
    @JvmField
    var isPreparePlayStreamSucc = false

    /**
     * Ready only when all four steps have succeeded: IM login, room id applied, IM group created
     * and stream prepared. Play-stream and business-room results are not part of it. For example,
     * all four true with isPlayStreamSucc false still returns true.
     */
    override fun isProcessAllSuc(): Boolean {
        Logger.t(TAG).d("isProcessAllSuc:" +
                "====isIMLoginSuc==:${isIMLoginSuc}====" +
                "\nisApplyRoomIdSuc==:${isApplyRoomIdSuc}====" +
                "\nisCreateIMGroupSuc==:${isCreateIMGroupSuc}====" +
                "\nisPreparePlayStreamSucc==:${isPreparePlayStreamSucc}")
        return isIMLoginSuc && isApplyRoomIdSuc && isCreateIMGroupSuc && isPreparePlayStreamSucc

    }

    /**
     * obsId and cloudType are only logged. isPreparePlayStreamSucc is not set here; it changes
     * only when STATUS_PREPARE_PULLSTREAM_SUC reaches prepareToStartLiveStatus.
     */
    override fun onPreparePullStream(stream: String?, obsId: String?, cloudType: Int) {
        Logger.t(TAG).d("preparePushSuc ===========stream:==$stream==" +
                "obsId:==${obsId}==" +
                "cloudType:==${cloudType}")
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PREPARE_PULLSTREAM_SUC)
        mCreateRoomView?.onSendLiveStreamSucc()


        // The toast shows the stream after orDefault, even when stream is null.
        ToastUtils.show(stream.orDefault())
    }

    /**
     * Notifies the view before reporting to enterHelper, which is the reverse of the order in
     * onPreparePullStream.
     */
    override fun onPlayStreamSucc() {
        Logger.t(TAG).d("onPlayStreamSucc ==============  ")
        mCreateRoomView?.onPullLiveStreamSucc()
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PULLSTREAM_SUC)

    }

    override fun onPlayStreamFail() {
        Logger.t(TAG).d("onPlayStreamFail ==============  ")
        mCreateRoomView?.onPullLiveStreamFail()
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PULLSTREAM_FAIL)

    }

    /**
     * Each listed status sets or clears one flag and updates the toggle, and any code not listed
     * falls through with no effect. The setup steps share one pattern: success passes false with
     * the start-description text, and failure passes true with the retry text. A later status
     * replaces an earlier one for the same step, so IM login SUCCESS followed by FAIL leaves
     * isIMLoginSuc false.
     */
    override fun prepareToStartLiveStatus(status: Int) {
        Logger.t(TAG).d("onEventPrepareLiveStatus ==  $status")
        when (status) {
            AvRoomInfo.STATUS_IMLogin_SUCCESS -> { // IM login succeeded
                isIMLoginSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(R.string.basic_tip_start_desc_1))
            }
            AvRoomInfo.STATUS_IMLogin_FAIL -> { // IM login failed
                isIMLoginSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.basic_tip_retry))
            }
            AvRoomInfo.STATUS_CREATE_IM_ROOM_SUCCESS -> { // IM group created
                isCreateIMGroupSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(R.string.basic_tip_start_desc_1))
            }
            AvRoomInfo.STATUS_CREATE_IM_ROOM_FAIL -> { // IM group creation failed
                isCreateIMGroupSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.basic_tip_retry))
            }
            AvRoomInfo.STATUS_APPLY_ROOMID_SUCCESS -> { // room id applied
                isApplyRoomIdSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(R.string.basic_tip_start_desc_1))
            }
            AvRoomInfo.STATUS_APPLY_ROOMID_FAIL -> { // room id application failed
                isApplyRoomIdSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.basic_tip_retry))
            }
            AvRoomInfo.STATUS_PREPARE_PULLSTREAM_SUC -> {//商家主播推流成功
                isPreparePlayStreamSucc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(R.string.basic_tip_step_check))

            }
            AvRoomInfo.STATUS_PREPARE_PULLSTREAM_FAIL -> {
                isPreparePlayStreamSucc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.basic_tip_step_check_fail))
            }
            // Unlike the setup steps, pull-stream success passes true with the start-now text, and
            // failure passes false with the step-check text.
            AvRoomInfo.STATUS_PULLSTREAM_SUC -> {//商家拉流成功
                isPlayStreamSucc = true
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.live_start_now))
            }
            AvRoomInfo.STATUS_PULLSTREAM_FAIL -> {
                isPlayStreamSucc = false
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(R.string.basic_tip_step_check))

            }
            // Both business-room outcomes pass true and differ only in their text. isCreateBizRoom
            // is not checked by isProcessAllSuc.
            AvRoomInfo.STATUS_CREATE_BIZ_ROOM_SUCCESS -> { // business room created
                isCreateBizRoom = true
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.live_start_now))
            }
            AvRoomInfo.STATUS_CREATE_BIZ_ROOM_FAIL -> { // business room creation failed
                isCreateBizRoom = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(R.string.live_create_room_fail))
            }
        }
    }

    companion object {
        private val TAG = ObsPublishLiveHelper::class.java.simpleName
    }

}
