/*
 * Represents one entry in the user's study list that may be tied to a live broadcast, and derives
 * display values for cover, start time, status and subject. Each getter prefers the real-time
 * push_stream value and otherwise falls back to learn_live. For time and status, the fallback is
 * the first live_resource whose module is 1. Equality and hashing use only learn_id and
 * unlock_time, so entries that differ only in other fields count as equal.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault

/**
 * Desc: 我的学习条目item
 *
 */
data class StudyItemInfo(var learn_id:Long = 0,
                         var unlock_time:Long = 0,
                         var learn_type:Int = 0,
                         var learn_live: LiveInfo? = null,
                         var push_stream: PushStreamInfo? = null,
                         var sessionId:Long = -1L
                         )
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StudyItemInfo

        if (learn_id != other.learn_id) return false
        if (unlock_time != other.unlock_time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = learn_id.hashCode()
        result = 31 * result + unlock_time.hashCode()
        return result
    }

    override fun toString(): String {
        return "StudyItemInfo(learn_id=$learn_id, unlock_time=$unlock_time, learn_type=$learn_type" +
                ", learn_live=$learn_live, push_stream=$push_stream, sessionId=$sessionId)"
    }

    /**
     * 直播封面
     */
    val liveCover: String? get() {
        // A blank or missing push cover falls back to the learn_live cover, which may itself be
        // null.
        return if(push_stream?.cover.isNullOrBlank()){
            learn_live?.live_cover
        }else{
            push_stream?.cover
        }
    }

    /**
     * 直播开始时间
     */
    val liveStartTime: Long get() {
        // Only a null push_stream or start_time switches to the fallback. The fallback ends in
        // longOrDefault on a possibly null value, so a non-null Long is always returned.
        return push_stream?.start_time?.longOrDefault() ?: learn_live?.live_resource?.firstOrNull { it.module == 1 }?.start_time.longOrDefault()
    }

    /**
     * 直播状态
     */
    val liveStreamStatus: Int get() {
        return push_stream?.stream_status?.intOrDefault() ?: learn_live?.live_resource?.firstOrNull { it.module == 1 }?.stream_status.intOrDefault()
    }

    /**
     * 直播主题
     */
    val liveSubject: String? get() {
        //直播标题 实时在Push取得
        val realSubject = if(push_stream?.subject.isNullOrBlank()) learn_live?.live_subject else push_stream?.subject

        //专栏名称存在的话拼接在直播标题前
        return if(learn_live?.program_subject.isNullOrBlank()) {
            // With no program name the plain title is used; otherwise, for example, program "A"
            // and title "B" give "A：B" with a full-width colon.
            realSubject
        } else {
            "${learn_live?.program_subject}：${realSubject}"
        }
    }

}
