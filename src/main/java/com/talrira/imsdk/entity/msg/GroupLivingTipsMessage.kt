/*
 * System notice that a group live stream opened or closed. The summary picks the open or close
 * format from the stream state, fills in the anchor name and is cached after the first read.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonservice.entity.LiveStreamInfo
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.tencent.imsdk.TIMMessage

/**
 *    desc   :   直播开关通知
 */
class GroupLivingTipsMessage(message: TIMMessage?, c: BaseMessageInfo?) : SystemMessage(message, c) {

    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        if (summaryStr == null) {
            var actionDesc = ""
            // Inside run, this is the isOpenLiving Boolean, so it chooses between the two format
            // resources; a missing anchor name leaves an empty string.
            isOpenLiving.run {
                groupLivingInfo?.run {
                    anchor_name?.let {
                        actionDesc = it
                    }
                }
                summaryStr = ResFormatUtil.getFormattedString(if (this) R.string.group_living_tip_format else R.string.group_living_close_tip_format, actionDesc)
            }
        }
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    val groupLivingInfo: LiveStreamInfo?
        get() = cus?.actionParam.let {
            if (it is LiveStreamInfo) {
                it
            } else null
        }

    val isOpenLiving: Boolean
        get() = (groupLivingInfo?.isLiving()).orDefault()
}
