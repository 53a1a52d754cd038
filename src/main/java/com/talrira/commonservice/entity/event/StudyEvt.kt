package com.talrira.commonservice.entity.event

/**
 * describe: 直播流学习报告相关事件
 */

class StudyEvt
