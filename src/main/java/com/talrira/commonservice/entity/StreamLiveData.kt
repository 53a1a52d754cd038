package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

/**
 * Desc: 直播统计信息
 *
 */
@PoKo
data class StreamLiveData(var average_time : Long = 0,
                          var total_time: Long = 0,
                          var viewer_count: Int = 0,
                          var vip_viewer_count : Int = 0)
