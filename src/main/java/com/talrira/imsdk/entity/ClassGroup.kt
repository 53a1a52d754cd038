package com.talrira.imsdk.entity

import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonservice.entity.ChatBean
import com.talrira.commonservice.entity.ProgramInfo
import com.talrira.commonservice.entity.StageDetail
import com.talrira.imsdk.R
import com.squareup.moshi.JsonClass
import com.talrira.imsdk.entity.constant.IMConstants

@JsonClass(generateAdapter = true)
data class ClassGroup(
    var info: GroupInfo? = null,
    var stage_detail: StageDetail? = null,
    var program_detail: ProgramInfo? = null,
    var is_block: Boolean = false,
    var is_member: Boolean = false,
    var is_notify: Boolean = false,
    var member_count: Int = 0,
    var block_member_count: Int = 0, // 组内屏蔽人数
    var has_at_me: Boolean = false, // 有人@我
    var role: Int = 0
) {
    /**
     * 组内屏蔽人数增减
     */
    fun blockMemberCountAdd(d: Int) {
        // d may be negative; the count is clamped at zero, so a count of 1 with d = -3 becomes 0,
        // not -2.
        block_member_count += d
        if (block_member_count < 0) {
            block_member_count = 0
        }
    }

    /**
     * A null, empty or blank subject falls back to info.name, and a missing info gives "".
     */
    val className: String get() {
        val subject = program_detail?.subject
        if (!subject.isNullOrBlank()) {
            return subject
        }
        return info?.name ?: ""
    }

    /**
     * Builds a new ChatBean on every access; missing info fields become "" or the results of
     * longOrDefault and intOrDefault.
     */
    val convert2ChatBean: ChatBean get() {
        val chatBean = ChatBean()
        chatBean.contact = info?.im_group_id ?: ""
        chatBean.contact_type = IMConstants.Contact.GROUP
        chatBean.group_id = info?.id.longOrDefault()
        chatBean.title = getFormatedNameStr()
        chatBean.is_block = is_block
        chatBean.group_shutup = info?.group_shutup.intOrDefault()
        chatBean.tmp_shutup = info?.tmp_shutup.intOrDefault()
        chatBean.role = role
        return chatBean
    }

    /**
     * Only info types 3 and 4 count; a null info or any other type gives false.
     */
    val isVipGroup: Boolean get() {
        return when (info?.type) {
            3, 4 -> true
            else -> false
        }
    }

    fun getFormatedClassStr(): String {
        // A null idx counts as 0, so stage idx 0 and class idx 8 give stage 1 and class "09",
        // while class idx 9 gives "10" unpadded.
        val formatedStageIndex = (stage_detail?.idx ?: 0) + 1
        val formatedClassIndex: String = ((info?.idx ?: 0) + 1).let {
            if (it < 10) "0$it" else it.toString()
        }
        // The empty VIP result is what makes getFormatedNameStr drop the index suffix.
        return if (isVipGroup) {
            ""
        } else {
            ResFormatUtil.format(R.string.class_group_member_format2, formatedStageIndex, formatedClassIndex)
        }
    }

    val formatedIndexStr3: String get() {
        val formatedStageIndex = (stage_detail?.idx ?: 0) + 1
        // Unlike getFormatedClassStr, the class index is passed as an unpadded Int to a different
        // format resource.
        val formatedClassIndex: Int = ((info?.idx ?: 0) + 1)
        return if (isVipGroup) {
            ""
        } else {
            ResFormatUtil.format(R.string.class_group_member_format3, formatedStageIndex, formatedClassIndex)
        }
    }

    fun getFormatedNameStr(): String {
        val formatedIndexStr = getFormatedClassStr()
        // A blank result, which here comes only from a VIP group, leaves the bare className.
        if (formatedIndexStr.isBlank()) {
            return className
        } else {
            return "${className} $formatedIndexStr"
        }
    }

    val formatedNumStr: String get() {
        if (isVipGroup) {
            // VIP groups show only the member count, with no stage, class or status.
            return ResFormatUtil.format(R.string.class_group_member_format4, member_count)
        } else {
            val formatedStageIndex = (stage_detail?.idx ?: 0) + 1
            val formatedClassIndex: String = ((info?.idx ?: 0) + 1).let {
                if (it < 10) "0$it" else it.toString()
            }
            val actualCount = member_count
            val statusStr: String = stage_detail.let {
                // A null stage_detail gives no suffix, and so does is_end without is_start; the
                // other three is_start/is_end combinations each pick one suffix.
                if (it == null) "" else if (!it.is_start && !it.is_end) " · 未开营" else if (it.is_start && !it.is_end) " · 开营中" else if (it.is_start && it.is_end) " · 已结营" else ""
            }
            return "第${formatedStageIndex}期 ${formatedClassIndex}班 | 共${actualCount}人$statusStr"
        }
    }
}
