package com.talrira.commonservice.entity.event

/**
 * describe: 课程的直播的相关事件
 */

class ProgramLiveEvt(
    val programId: Long,
    val chapterId: Long,
    val liveId: Long,
    val resId: Long,
    val playDuration: Int,
    val ratio: Int,
    val playTime: Int)
