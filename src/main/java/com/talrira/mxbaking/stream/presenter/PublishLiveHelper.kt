package com.talrira.mxbaking.stream.presenter

import com.blankj.utilcode.util.StringUtils
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo
import com.orhanobut.logger.Logger

/**
 * Keeps the local push-stream flags and maps status codes 1001 to 1012 onto setup flags and the
 * start-live toggle on the view.
 */
class PublishLiveHelper: AbsPublishLiveHelper {

    private var isPreparePushStreamSuc: Boolean = false
    private var isPushStreamSuc: Boolean = false

    constructor(view: PushLiveRoomView?, helper: MultiEnterLiveHelper):super(view, helper){
    }


    /**
     * True only when IM login, room id, IM group and push-stream preparation have all succeeded;
     * isPushStreamSuc and the business room flag are not part of this check.
     */
    override fun isProcessAllSuc(): Boolean {
        Logger.t(TAG).d("isProcessAllSuc   isIMLoginSuc==:"+isIMLoginSuc+"\n"+
                "====isApplyRoomIdSuc==:"+isApplyRoomIdSuc+"\n"+
                "====isCreateIMGroupSuc==:"+isCreateIMGroupSuc+"\n"+
                "====isPreparePushStreamSuc==："+isPreparePushStreamSuc)
        return isIMLoginSuc && isApplyRoomIdSuc && isCreateIMGroupSuc && isPreparePushStreamSuc

    }

    override fun onPreparePushStreamFail(){
        Logger.t(TAG).d("preparePushFail ==============  ")
        // Failure and success callbacks report through the enter helper rather than setting flags
        // here, so the flag changes only if that helper routes the code back.
        enterHelper?.prepareToStartLiveStatus(1008)
    }


    override fun onPreparePushStreamSuc(){
        Logger.t(TAG).d("preparePushSuc ==============  ")
        enterHelper?.prepareToStartLiveStatus(1007)
    }


    override fun onPushStreamFail(){
        Logger.t(TAG).d("pushStreamFail ==============  ")
        enterHelper?.prepareToStartLiveStatus(1010)
    }


    override fun onPushStreamSucc( model: CreateRoomInfo){
        Logger.t(TAG).d("pushStreamSucc ==============  ")
        // The 1009 status is sent before the room request, so the toggle is updated even if
        // createLiveRoomRequest fails.
        enterHelper?.prepareToStartLiveStatus(1009)

        createLiveRoomRequest(model)
    }



    /**
     * Codes come in success/failure pairs: odd sets a flag true, even sets it false. Unknown codes
     * are ignored and change nothing.
     */
    override fun prepareToStartLiveStatus(status: Int) {
        Logger.t(TAG).d("onEventPrepareLiveStatus ==  " + status)
        when (status) {
            // IM login succeeded
            1001 -> {
                isIMLoginSuc = true
                // The first argument is false after IM, room id and group success and after push
                // start, and true after every failure and after prepare or business room success.
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_preparing))
            }

            // IM login failed
            1002 -> {
                isIMLoginSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }

            // room id applied
            1003 -> {
                isApplyRoomIdSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_preparing))
            }

            // room id application failed
            1004 -> {
                isApplyRoomIdSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }

            // IM group created
            1005 -> {
                isCreateIMGroupSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_preparing))
            }

            // IM group creation failed
            1006 -> {
                isCreateIMGroupSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))

            }

            // push stream prepared
            1007 -> {
                isPreparePushStreamSuc = true
                // Unlike the other success codes, preparing the push stream passes true, together
                // with a different message resource.
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_now))
            }

            // push stream preparation failed
            1008 -> {
                isPreparePushStreamSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }

            // push stream started
            1009 -> {
                isPushStreamSuc = true
                mCreateRoomView?.showStartLiveToggleStatus(false, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_now))
            }

            // push stream failed
            1010 -> {
                // A push failure clears only isPushStreamSuc; isPreparePushStreamSuc stays true,
                // so isProcessAllSuc can still return true.
                isPushStreamSuc = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }
            // business room created
            1011 -> {
                isCreateBizRoom = true
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_now))
            }

            // business room creation failed
            1012 -> {
                isCreateBizRoom = false
                mCreateRoomView?.showStartLiveToggleStatus(true, StringUtils.getString(com.talrira.mxbaking.R.string.live_start_retry))
            }
        }
    }

    companion object {
        private val TAG = PublishLiveHelper::class.java.simpleName
    }
}
