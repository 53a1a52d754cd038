package com.talrira.commonservice.entity.event

/**
 * describe:    IM登录状态
 */

class IMEvt(val login: Boolean = true)
