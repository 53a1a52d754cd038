package com.talrira.commonservice.entity.event

/**
 * describe:    作为IMEvt的补充，分担IMEvt某一部分功能
 */

class IMStickyEvt(val login: Boolean = true)
