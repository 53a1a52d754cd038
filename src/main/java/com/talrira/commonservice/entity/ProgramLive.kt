/*
 * Describes one live lesson in a program, with progress, scheduling, playback and cover fields
 * plus a list of attached resources. The computed properties below derive display values from
 * those fields: a capped progress ratio, the resource chosen by module or type, the video to play,
 * a cover with fallback and a duration. Each getter rescans live_resource on every read, so
 * results follow any later change to the list.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ProgramLive(
    var live_subject: String? = null,
    var live_description: String? = null,
    var live_cover: String? = null,
    var start_study_time: Long = 0L,
    var stage_id: Long = 0L,
    var program_id: Long = 0L,
    var learn_id: Long = 0L,
    var live_id: Long = 0L,
    var live_idx: Int = 0,
    var live_idx_of_all: Int = 0,
    var credit_status: Int = 0,
    var learn_ratio: Int = 0,
    var chapter_id: Long = 0L,
    var cover: String? = null,
    var subject: String? = null,
    var create_time: Long = 0L,
    var duration: Int = 0,
    var height: Int = 0,
    var id: Long = 0L,
    var idx: Int = 0,
    var idx_of_all: Int = 0,
    var lock_status: Int = 0,
    var passport: String? = null,
    var play_type: Int = 0,
    var play_url: String? = null,
    var section_id: Long = 0L,
    var update_time: Long = 0L,
    var plan_study_time: Long = 0L,
    var today_is_plan_time: Int = 0,
    var width: Int = 0,
    var is_first_enter: Boolean = false,
    var study_status: Int = 0,
    var studied_count: Int = 0,
    var live_resource: List<ProgramLiveRes>? = null,
    var is_vip: Int = 0,
    var show_vip_purchase: Int = 0
) {
    val ratio: Int
        get() {
            // Credited lessons count as complete, e.g. credit_status 1 with learn_ratio 40 gives
            // 100; otherwise learn_ratio 130 is clamped to 100 below, while negative values pass
            // through unchanged.
            var ratio = if (credit_status == 1) 100 else learn_ratio
            if (ratio > 100) {
                ratio = 100
            }
            return ratio
        }

    val productRes: ProductDetail?
        get() {
            // Picks the same module 0 resource as mainRes, and also returns null when that
            // resource has no obj_content.
            val res = live_resource?.firstOrNull { it.module == 0 } ?: return null
            return res.obj_content
        }

    val selectedVideo: AspectMedia?
        get() {
            val res = mainRes
            // When product content is present, a missing or empty playVideos list yields null
            // rather than falling back to mainMedia.
            if (res?.obj_content != null) {
                val playVideos = productRes
                val aspectMedia = playVideos?.playVideos?.firstOrNull { it.selected }
                // Prefers the video flagged selected, else the first video in the list.
                return aspectMedia ?: playVideos?.playVideos?.firstOrNull()
            } else {
                return mainRes?.mainMedia
            }
        }

    val mainRes: ProgramLiveRes?
        get() {
            val resources = live_resource ?: return null
            return resources.firstOrNull { it.module == 0 }
        }

    val playRes: ProgramLiveRes?
        get() {
            val resources = live_resource ?: return null
            // A type 4 resource placed first is returned here as well as by liveRes.
            return resources.firstOrNull { it.type != 1 }
        }

    val liveRes: ProgramLiveRes?
        get() {
            val resources = live_resource ?: return null
            return resources.firstOrNull { it.type == 4 }
        }

    val playUrl: String?
        get() {
            // A non-null play_url takes precedence; otherwise this uses the url of the resource
            // that playRes would return.
            return play_url ?: live_resource?.firstOrNull { it.type != 1 }?.url
        }

    val mediaCover: String?
        get() {
            return if (cover.isNullOrBlank()) live_cover else cover
        }

    // Duration in milliseconds, taken from the product videos when present, else from the resource itself.
    val mediaDuration: Int
        get() {
            val res = mainRes
            // Product content decides the source, e.g. videos_duration 12.5 gives 12500; a missing
            // mainRes falls through to the second branch.
            return if (res?.obj_content != null) {
                (res.obj_content?.videos_duration.floatOrDefault() * 1000).toInt()
            } else {
                (res?.duration.longOrDefault() * 1000).toInt()
            }
        }

}
