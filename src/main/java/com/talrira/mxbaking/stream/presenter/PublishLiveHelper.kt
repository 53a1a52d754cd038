/*
 * Tracks the setup steps for starting a live publish and drives the start button from them.
 * Push-stream callbacks turn their outcome into a status code and hand it to enterHelper.
 * prepareToStartLiveStatus takes such codes, sets or clears the matching step flag and updates the
 * toggle flag and text on mCreateRoomView. isProcessAllSuc then reports whether the four setup
 * flags it checks are all set. A successful push also sends createLiveRoomRequest with the room
 * model.
 */
package com.talrira.mxbaking.stream.presenter

import com.blankj.utilcode.util.StringUtils
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo
import com.orhanobut.logger.Logger
import com.talrira.video.avroom.room.core.AvRoomInfo

/**
 * Adds push-stream tracking to the base helper; the other step flags, enterHelper, mCreateRoomView
 * and createLiveRoomRequest are not declared in this class.
 */
class PublishLiveHelper: AbsPublishLiveHelper {

    /**
     * Set only through prepareToStartLiveStatus; a later failure status clears it again, so a
     * retry must report success anew.
     */
    private var isPreparePushStreamSuc: Boolean = false
    /**
     * Records the push itself rather than its preparation; isProcessAllSuc does not read it.
     */
    private var isPushStreamSuc: Boolean = false

    constructor(view: PushLiveRoomView?, helper: MultiEnterLiveHelper):super(view, helper){
    }


    /**
     * All four flags must be true. For example, if IM login, room id and IM group succeeded but
     * preparation failed, the result is false. isPushStreamSuc and isCreateBizRoom are not part of
     * the check.
     */
    override fun isProcessAllSuc(): Boolean {
        Logger.t(TAG).d("isProcessAllSuc   isIMLoginSuc==:"+isIMLoginSuc+"\n"+
                "====isApplyRoomIdSuc==:"+isApplyRoomIdSuc+"\n"+
                "====isCreateIMGroupSuc==:"+isCreateIMGroupSuc+"\n"+
                "====isPreparePushStreamSuc==："+isPreparePushStreamSuc)
        return isIMLoginSuc && isApplyRoomIdSuc && isCreateIMGroupSuc && isPreparePushStreamSuc

    }

    /**
     * Each push callback only forwards a status code to enterHelper and does nothing when
     * enterHelper is null.
     */
    override fun onPreparePushStreamFail(){
        Logger.t(TAG).d("preparePushFail ==============  ")
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PREPARE_PUSHSTREAM_FAIL)
    }


    override fun onPreparePushStreamSuc(){
        Logger.t(TAG).d("preparePushSuc ==============  ")
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PREPARE_PUSHSTREAM_SUCCESS)
    }


    override fun onPushStreamFail(){
        Logger.t(TAG).d("pushStreamFail ==============  ")
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PUSHSTREAM_FAIL)
    }


    /**
     * Reports the success status before issuing createLiveRoomRequest with the given model.
     */
    override fun onPushStreamSucc( model: CreateRoomInfo){
        Logger.t(TAG).d("pushStreamSucc ==============  ")
        enterHelper?.prepareToStartLiveStatus(AvRoomInfo.STATUS_PUSHSTREAM_SUCCESS)

        createLiveRoomRequest(model)
    }



    override fun prepareToStartLiveStatus(status: Int) {
        Logger.t(TAG).d("onEventPrepareLiveStatus ==  " + status)
        // There is no else branch, so any status outside these cases is only logged. Failure cases
        // pass true with the retry text, and intermediate successes pass false with the preparing
        // text.
        when (status) {
            // IM login succeeded
            AvRoomInfo.STATUS_IMLogin_SUCCESS -> {
                isIMLoginSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_preparing))
            }

            // IM login failed
            AvRoomInfo.STATUS_IMLogin_FAIL -> {
                isIMLoginSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }

            // room id applied
            AvRoomInfo.STATUS_APPLY_ROOMID_SUCCESS -> {
                isApplyRoomIdSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_preparing))
            }

            // room id application failed
            AvRoomInfo.STATUS_APPLY_ROOMID_FAIL -> {
                isApplyRoomIdSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }

            // IM group created
            AvRoomInfo.STATUS_CREATE_IM_ROOM_SUCCESS -> {
                isCreateIMGroupSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_preparing))
            }

            // IM group creation failed
            AvRoomInfo.STATUS_CREATE_IM_ROOM_FAIL -> {
                isCreateIMGroupSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))

            }

            // push stream prepared
            AvRoomInfo.STATUS_PREPARE_PUSHSTREAM_SUCCESS -> {
                isPreparePushStreamSuc = true
                // Preparation success is the step that shows the start-now text with true.
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_now))
            }

            // push stream preparation failed
            AvRoomInfo.STATUS_PREPARE_PUSHSTREAM_FAIL -> {
                isPreparePushStreamSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }

            // push stream started
            AvRoomInfo.STATUS_PUSHSTREAM_SUCCESS -> {
                isPushStreamSuc = true
                // Once the push is running, the toggle gets false but still shows the start-now
                // text.
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_now))
            }

            // push stream failed
            AvRoomInfo.STATUS_PUSHSTREAM_FAIL -> {
                isPushStreamSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }
            // business room created
            AvRoomInfo.STATUS_CREATE_BIZ_ROOM_SUCCESS -> {
                isCreateBizRoom = true
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_now))
            }

            // business room creation failed
            AvRoomInfo.STATUS_CREATE_BIZ_ROOM_FAIL -> {
                isCreateBizRoom = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }
        }
    }

    companion object {
        /**
         * The Logger tag is the simple class name, PublishLiveHelper.
         */
        private val TAG = PublishLiveHelper::class.java.simpleName
    }
}
