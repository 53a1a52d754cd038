package com.talrira.commonservice.entity.event

/**
 * describe:    收藏夹事件
 */

class CollectEvt(val obj: Any, val status: Int = 0)
