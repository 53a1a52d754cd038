/*
 * Describes one row of the conversation settings list, with the integer type choosing which
 * conversation and group fields and which string resources each getter reads. Every getter is
 * computed on each read from the current c and type, so changing either and binding again changes
 * what the row shows. The row binder reads leftTextRes first and falls back to leftText, puts
 * rightText on the right and leftBottomText underneath, and uses switchStyle and canEdit to choose
 * between a switch, an arrow or plain text.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.Conversation
import org.apache.commons.lang3.time.DurationFormatUtils

class ChatSetHoriBar @JvmOverloads constructor(var c: Conversation?, var type: Int = TYPE_ALL_MEMBERS) {

    /**
     * Types are plain ints. A value outside 0 to 10 reaches every else branch: label resource 0,
     * no left text, and the else branch of rightText.
     */
    companion object {
        const val TYPE_ALL_MEMBERS = 0
        const val TYPE_BLOCK_MEMBERS = 1
        const val TYPE_BLACKBOARD = 2
        const val TYPE_WELCOME = 3
        const val TYPE_NOT_NOTIFY = 4
        const val TYPE_TIMER_BLOCK = 5
        const val TYPE_TIMER_BLOCK_TIME = 6
        const val TYPE_TIMER_BLOCK_CRAFT = 7
        const val TYPE_GROUP_NAME = 8
        const val TYPE_TMP_SHUTUP = 9
        const val TYPE_REPORT = 10
    }


    /**
     * Secondary line under the label. It is null for types without one, and the binder hides the
     * line when it is null or blank.
     */
    val leftBottomText: String?
        get() {
            return when (type) {

                TYPE_BLACKBOARD -> c?.group?.info?.blackboard_info?.content
                TYPE_WELCOME -> c?.group?.info?.welcome
                TYPE_NOT_NOTIFY -> StringUtils.getString(R.string.conversation_notnotify_tip)
                TYPE_TIMER_BLOCK -> StringUtils.getString(R.string.conversation_setting_block_timer_des)
                TYPE_TIMER_BLOCK_CRAFT -> c?.group?.info?.group_block_craft
                TYPE_TMP_SHUTUP -> StringUtils.getString(R.string.conversation_tmp_shutup_tip)
                else -> null
            }
        }

    /**
     * For the blackboard, welcome and craft rows the content itself is shown in leftBottomText, so
     * this returns the not-set text only when that content is blank and null otherwise.
     */
    val rightText: String?
        get() {
            return when (type) {
                // Yields null when either the conversation or its group is missing, not a zero
                // count.
                TYPE_ALL_MEMBERS -> c?.run { group?.run { StringUtils.getString(R.string.people_count_format, intOrDefault(member_count)) } }
                TYPE_BLOCK_MEMBERS -> c?.run { group?.run { StringUtils.getString(R.string.people_count_format, intOrDefault(block_member_count)) } }
                TYPE_BLACKBOARD -> c?.group?.info?.blackboard_info?.content.let {
                    if (it.isNullOrBlank()) {
                        StringUtils.getString(com.talrira.mxbaking.R.string.not_set)
                    } else {
                        null
                    }
                }
                TYPE_WELCOME -> c?.group?.info?.welcome.let {
                    if (it.isNullOrBlank()) {
                        StringUtils.getString(com.talrira.mxbaking.R.string.not_set)
                    } else {
                        null
                    }
                }
                // The three switch types hide the right text in the binder. The report row is not
                // a switch, so it shows empty text with the edit arrow.
                TYPE_NOT_NOTIFY, TYPE_TIMER_BLOCK, TYPE_TMP_SHUTUP, TYPE_REPORT -> null
                TYPE_TIMER_BLOCK_TIME -> {
                    // The stored start and end are formatted as millisecond durations, so 30600000
                    // becomes 8:30.
                    val start = DurationFormatUtils.formatDuration(longOrDefault(c?.group?.info?.group_block_st), "H:mm")
                    val end = DurationFormatUtils.formatDuration(longOrDefault(c?.group?.info?.group_block_et), "H:mm")
                    StringUtils.getString(R.string.group_shutup_time_format, start, end)
                }
                TYPE_TIMER_BLOCK_CRAFT -> c?.group?.info?.group_block_craft.let {
                    if (it.isNullOrBlank()) {
                        StringUtils.getString(com.talrira.mxbaking.R.string.not_set)
                    } else {
                        null
                    }
                }
                else -> {
                    // TYPE_GROUP_NAME and any unknown type land here.
                    c?.run { group?.run { stringOrDefault(formatedIndexStr3) } }
                }
            }
        }

    /**
     * Read only when leftTextRes is 0. TYPE_GROUP_NAME has no label resource, so its label is the
     * group's className, or the fixed literal when that is missing or blank.
     */
    val leftText: String?
        get() {
            return when (type) {
                TYPE_GROUP_NAME -> c?.run { group?.run { className } }.let {
                    if (it.isNullOrBlank()) {
                        "暂无"
                    } else {
                        it
                    }
                }
                else -> null
            }
        }

    /**
     * 0 means no resource, and the binder then uses leftText.
     */
    val leftTextRes: Int
        get() {
            return when (type) {
                TYPE_ALL_MEMBERS -> R.string.conversation_setting_discussion_members
                TYPE_BLOCK_MEMBERS -> R.string.conversation_setting_discussion_block_members
                TYPE_BLACKBOARD -> R.string.group_blackboard_title
                TYPE_WELCOME -> R.string.group_welcome_title
                TYPE_NOT_NOTIFY -> R.string.conversation_notnotify
                TYPE_TIMER_BLOCK -> R.string.conversation_setting_block_timer
                TYPE_TIMER_BLOCK_TIME -> R.string.conversation_setting_block_timer_time
                TYPE_TIMER_BLOCK_CRAFT -> R.string.conversation_setting_block_timer_text
                TYPE_TMP_SHUTUP -> R.string.conversation_setting_tmp_shutup
                TYPE_REPORT -> R.string.group_report
                else -> 0
            }
        }

    val topDividerVisible: Boolean
        get() {
            return type == TYPE_BLOCK_MEMBERS
        }

    /**
     * Each status field must equal 1 to count as on. Null or any other value is off, and so are
     * all non-switch types.
     */
    val switchStutus: Boolean
        get() {
            when (type) {
                TYPE_NOT_NOTIFY -> return booleanOrDefault(c?.isOpenNotNotify)
                TYPE_TIMER_BLOCK -> return c?.group?.info?.group_block_status == 1
                TYPE_TMP_SHUTUP -> return c?.group?.info?.tmp_shutup == 1
            }
            return false
        }

    val switchStyle: Boolean
        get() {
            return type == TYPE_NOT_NOTIFY || type == TYPE_TIMER_BLOCK || type == TYPE_TMP_SHUTUP
        }

    /**
     * Switch rows are never editable. The group name row is neither a switch nor editable, so it
     * shows plain right text without an arrow.
     */
    val canEdit: Boolean
        get() {
            return type != TYPE_NOT_NOTIFY && type != TYPE_TIMER_BLOCK && type != TYPE_GROUP_NAME && type != TYPE_TMP_SHUTUP
        }

}
