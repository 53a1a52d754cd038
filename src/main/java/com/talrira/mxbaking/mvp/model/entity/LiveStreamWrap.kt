/*
 * Wraps a LiveStream together with the ids, stream addresses, SDK types and flags that one live
 * session carries. The helper methods read only the wrapped info. A null info counts as having no
 * owner passport, no room and a short play time.
 */
package com.talrira.mxbaking.mvp.model.entity

import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonsdk.extend.orDefault

class LiveStreamWrap {
    var cloudType: Int = 0
    var outSideTypeStream : Int = 1
    var objId: Long = 0
        set(value){
            field = value
        }
    var objOthId: Long? = null
    var objType: Int = 1
    var idStatus: Int = 0
    var obsId: String? = null
    var upStream: String? = null
    var playStream: String? = null
    var chat_room_id: String? = ""
    var info: LiveStream? = null
    var localVideoPath: String? = null
    var isInForbidenStatus: Boolean = false
    var pushSdkType: Int =0
    var pullSdkType: Int =0
    var isPreviewToPubish = false
    var isRecoveryToPublish = false
    var isTestLive = false  //是否是测试直播
    /**
     * Yields null when either info or its user is null.
     */
    fun getProgramOwnerPassport(): String? {
        return info?.let {
            it.user?.passport
        }
    }

    /**
     * True only when info exists and its room_id is non-blank, so a null info gives false.
     */
    fun getSkipRoom():Boolean {
        return !info?.room_id.isNullOrBlank()
    }

    /**
     * True for a null info, or when play_time after orDefault is at most 60: for example, 60 gives
     * true and 61 gives false.
     */
    fun	isLess1Min(): Boolean {
        return info == null || info?.play_time.orDefault() <= 60L
    }

    companion object {
        var TAG = "DelegateInfo"
        private const val serialVersionUID = 3942670353045184116L
        const val APPLY_CHATROOM = "申请加入"
        const val HOST = 1
        const val RESUMER = 2
        const val PREVIEW = 3
        const val MEMBER = 0
    }

}
