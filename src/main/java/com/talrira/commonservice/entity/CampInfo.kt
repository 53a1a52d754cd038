/*
 * Holds one camp program as a mutable data class and derives its time range and live count. The
 * start and end times come from the nested stage object when it is set, and otherwise from the
 * flat stage_start_time and stage_end_time fields. The live count is summed from the chapters on
 * demand and then kept in total_live_count.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class CampInfo(
    var cover: String? = "",
    var subject: String? = "",
    var program_id: Long = 0L,
    var stage_idx: Long = 0,
    var stage_start_time: Long = 0,
    var stage_end_time: Long = 0,
    // 阶段信息
    var stage: StageDetail?= null,
    var id: Long = 0,
    var commodity_type: Int = 0,
    var start_time: Long = 0,
    var desc: String? = "",
    var bottom_color: ColumnBackgroundColor? = null,
    var origin_price: Int = 0,
    var price: Int = 0,
    var live_cover: ArrayList<String>? = null,
    var live: ProgramLive? = null,
    var learn_live: LiveInfo? = null,
    // 购买人数
    var purchase_num: Int = 0,
    // 阶段状态
    var stage_status: Int = 0,
    // 所有章节列表
    var chapters: List<out ProgramChapter>? = null,
    // 总直播节数
    var total_live_count: Int = 0

) {
    // 第一个元素的索引值
    var firstIndex: Int = 0
    // 第一个元素的偏移值
    var firstItemTop: Int = 0

    /**
     * The source is chosen by whether stage is set, not by its value: when stage exists, its
     * end_time passes through longOrDefault(0) and stage_end_time is ignored.
     */
    val programEndTime: Long
        get() {
            (if (stage != null)  stage?.end_time else stage_end_time).longOrDefault(0).let {
                return it
            }
            return 0
        }

    val programStartTime: Long
        get() {
            (if (stage != null)  stage?.start_time else stage_start_time).longOrDefault(0).let {
                return it
            }
            return 0
        }

    /**
     * Recounts only while total_live_count is zero or negative, adding each chapter's lives size
     * into the field. For example, chapters with 2 and 3 lives give 5, and later calls return 5
     * without recounting, even if the chapters change. A sum of 0 is recounted on every call.
     */
    fun getTotalLiveCount(): Int {
        if(total_live_count<=0){
            chapters?.forEach {
                total_live_count+= it.lives?.size.intOrDefault(0)
            }
        }
        return total_live_count
    }

}
