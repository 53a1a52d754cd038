package com.talrira.commonservice.entity.event

import com.talrira.commonservice.entity.LiveStreamInfo

/**
 * describe: 直播相关事件
 */

class LiveEvt(val msg: LiveStreamInfo, val action: String)
