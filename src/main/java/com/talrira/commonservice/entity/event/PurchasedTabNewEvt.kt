package com.talrira.commonservice.entity.event

/**
 * describe: 我的课程TAB变更提示事件
 */

class PurchasedTabNewEvt(
        var index: Int = 0,
        var ext: Any? = null
)
