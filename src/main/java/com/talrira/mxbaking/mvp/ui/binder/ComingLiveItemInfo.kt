/*
 * Pairs a ComingLiveInfo with a day timestamp and a flag that turns on the divider after the last
 * item in its group.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ComingLiveInfo

data class ComingLiveItemInfo(
    var programInfo: ComingLiveInfo,
    val dayTime: Long,
    /** 判定 当前项是否为最后一项(用于显示分割条) **/
    var isLastItemInGroup: Boolean = false
) {
}
