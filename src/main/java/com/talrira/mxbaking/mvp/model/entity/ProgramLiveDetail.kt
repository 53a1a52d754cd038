/*
 * Extends ProgramLive with an optional chapter, a choice of study status text, and a lazily built
 * list of videos taken from mainRes.
 */
package com.talrira.mxbaking.mvp.model.entity

import com.blankj.utilcode.util.StringUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.ProgramChapter
import com.talrira.commonservice.entity.ProgramLive
import com.talrira.commonservice.utils.formatDate
import com.talrira.mxbaking.R

class ProgramLiveDetail(var chapter: ProgramChapter? = null) : ProgramLive() {

    /**
     * today_is_plan_time == 1 picks the pair of today strings, and any other value picks the
     * history pair, which also gets start_study_time formatted as yyyy-MM-dd. Within either pair,
     * credit_status == 1 selects the first string.
     */
    fun getStudyCreditStatusStr(): String {
        return if (today_is_plan_time == 1) { //今天学习
            if (credit_status == 1) {
                StringUtils.getString(R.string.program_sign_day_str)
            } else {
                StringUtils.getString(R.string.program_sign_day_normal_str)
            }
        } else  //历史学习
        {
            if (credit_status == 1) {
                StringUtils.getString(R.string.program_normal_punch, formatDate(start_study_time, "yyyy-MM-dd"))
            } else {
                StringUtils.getString(R.string.program_normal_un_punch, formatDate(start_study_time, "yyyy-MM-dd"))
            }
        }
    }

    private var videos: List<AspectMedia>? = null
    fun getVideos(): List<AspectMedia>? {
        // The list is computed only while the cache is null, so a null playVideos or a
        // setVideos(null) makes the next call compute it again. With mainRes but no obj_content,
        // the list holds mainMedia, or stays empty when that is null.
        if (videos == null) {
            videos = if (mainRes?.obj_content != null) {
                mainRes?.obj_content?.playVideos
            } else if (mainRes != null) {
                arrayListOf<AspectMedia>().also { list ->
                    mainRes?.mainMedia?.let { list.add(it) }
                }
            } else {
                null
            }
        }
        return videos
    }

    fun setVideos(videos: List<AspectMedia>?) {
        this.videos = videos
    }
}
