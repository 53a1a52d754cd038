package com.talrira.commonservice.entity.event

/**
 * describe:    校频道相关事件
 */

class ClassEvt
