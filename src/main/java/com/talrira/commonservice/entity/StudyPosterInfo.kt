/*
 * Carries poster and certificate data for a purchased program and derives display values from it:
 * whole days elapsed since start_time, the share text and the subject shown.
 */
package com.talrira.commonservice.entity

import kotlin.math.ceil

class StudyPosterInfo(
        var author: String? = null,
        var live_subject: String? = null,
        var program_subject: String? = null,
        /**
         * 付费公告
         * */
        var note: String? = null,
        /**
         * 静态图片地址
         * */
        var background_url: String? = null,
        /**
         * 超过全班年龄排名比例
         * */
        var beyond_ratio: Int = 0,
        /**
         * 证书专栏名称
         * */
        var certificate_subject: String? = null,
        /**
         * 证书正文
         * */
        var content: String? = null,
        var credit: Int = 0,
        /**
         * 观看本专栏有效期，
         * 单位ms，
         * 可能为0（无限期）
         * */
        var end_time: Long = 0,
        var is_end: Boolean = false,
        var purchase_time: Long = 0,
        var stage_idx: Int = 0,
        /**
         * scene_id
         * > 0:无限期 <0:有效期
         * */
        var scene_id: Int = 0,
        /**
         * 自定义分享内容，存在优先显示
         * */
        var share_info: String? = null,
        /**
         * 观看本专栏有效期，
         *  单位ms，
         * */
        var start_time: Long = 0,
        var today_time: Long = 0
) {
    /**
     * Rounds the elapsed milliseconds up to whole days. For example, today_time 129600000 ms (1.5
     * days) after start_time gives ceil(1.5) = 2, and equal times give 0. The division runs in
     * Float.
     */
    val days: Int
        get() = ceil(((today_time - start_time) * 1.0f / 86400000).toDouble()).toInt()

    /**
     * Custom share_info wins. Otherwise it falls back to subject, which prefers
     * certificate_subject over program_subject.
     */
    val share: String?
        get() = if (share_info.isNullOrBlank()) subject else share_info

    val subject: String?
        get() = if (certificate_subject.isNullOrBlank()) program_subject else certificate_subject
}
