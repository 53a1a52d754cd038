package com.talrira.commonservice.entity.event

/**
 * describe: 主页TAB变更互动
 */

class MainTabEvt(var index: Int = 2,
                 var ext: Any? = null)
