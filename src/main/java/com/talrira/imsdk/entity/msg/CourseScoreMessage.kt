/*
 * Wraps a course-score chat message whose summary is a fixed string resource, looked up on first
 * read and then cached.
 */
package com.talrira.imsdk.entity.msg

import com.blankj.utilcode.util.StringUtils
import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

/**
 *    desc   :    课程评分
 */
class CourseScoreMessage(message: TIMMessage?, c: BaseMessageInfo?) : ChatMessage() {

    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        // Resolved lazily, so the resource lookup happens only when a summary is needed; a value
        // given to the setter is kept instead.
        if (summaryStr == null) {
            summaryStr = StringUtils.getString(com.talrira.imsdk.R.string.group_chat_summary_course_score)
        }
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    init {
        // cus and message are both assigned before initSenderInfoFromJson runs.
        this.cus = c
        this.message = message
        initSenderInfoFromJson();
    }
}
