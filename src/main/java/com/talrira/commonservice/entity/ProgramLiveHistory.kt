/*
 * Keeps a live's url and last watch time; @JvmOverloads gives Java shorter constructors.
 */
package com.talrira.commonservice.entity

class ProgramLiveHistory @JvmOverloads constructor(
    var url: String = "",//直播url
    var play_time: Int = 0//最后一次观看时长
)
