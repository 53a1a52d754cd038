/*
 * Wraps a Tencent IM group tips element as a system message and turns it into a one-line summary.
 * getGroupMemberChange maps the tip type to +1, -1 or 0 for member-count changes. getNick names
 * the operator for create and dissolve tips, and the changed users for every other type. The
 * summary getter builds its text on first read and caches it in the backing field. A join tip that
 * includes the current user and has a non-blank welcome shows welcome instead, so welcome must be
 * set before summary is first read.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonservice.base.User
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMGroupTipsType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

class GroupTipMessage(message: TIMMessage,
                      val elem: TIMGroupTipsElem,
                      var welcome: String? = null) : SystemMessage(message, null) {

    /**
     * True only when changedUserInfo exists and its keys contain User.passport; a null map or key
     * set gives null, which the == true comparison turns into false.
     */
    private fun getContainsSelf() = elem.changedUserInfo?.keys?.contains(User.passport) == true

    fun getGroupMemberChange(): Int {
        return when (elem.tipsType) {
            TIMGroupTipsType.AaddGroup, TIMGroupTipsType.Join -> {
                1
            }
            TIMGroupTipsType.DelGroup, TIMGroupTipsType.Quit, TIMGroupTipsType.Kick -> {
                -1
            }
            else -> {
                // Other tip types, such as SetAdmin or ModifyMemberInfo, leave the member count
                // unchanged.
                0
            }
        }
    }

    fun getNick(): String {
        // Create and dissolve tips show the operator's nickname, or "" when opUserInfo is null.
        return if ((elem.tipsType == TIMGroupTipsType.AaddGroup || elem.tipsType == TIMGroupTipsType.DelGroup)) {
            elem.opUserInfo?.nickName ?: ""
        } else {
            var nick = ""
            // Blank nicknames are skipped and the rest are joined with "、", so nicknames A, "" and
            // B give "A、B"; the order follows the map's iteration order.
            elem.changedUserInfo?.values?.forEach {
                if (!it.nickName.isNullOrBlank()) {
                    nick += if (nick.isNullOrBlank()) "${it.nickName}" else {
                        "、${it.nickName}"
                    }
                }
            }
            nick
        }
    }

    override var summary: String? = null
        get() {
            // An unhandled tip type yields null, which is not cached, so the text is rebuilt on
            // every read.
            if (field == null) {
                field = if (getWelcomeTip()) {
                    welcome
                } else {
                    when (elem.tipsType) {
                        TIMGroupTipsType.AaddGroup -> {//创建群聊
                            "${this.getNick()}" + " 创建了群聊"
                        }
                        TIMGroupTipsType.DelGroup -> {//解散群聊
                            "${this.getNick()}" + " 解散了群聊"
                        }
                        TIMGroupTipsType.Join -> {//加入班级
                            "${this.getNick()}" + " 加入了班级"
                        }
                        TIMGroupTipsType.Quit -> {//退出班级
                            "${this.getNick()}" + " 退出了班级"
                        }
                        TIMGroupTipsType.Kick -> {//被踢出班级
                            "${this.getNick()}" + " 被踢出班级"
                        }
                        TIMGroupTipsType.SetAdmin -> {//被设为管理员
                            "${this.getNick()}" + " 被指定为管理员"
                        }
                        TIMGroupTipsType.CancelAdmin -> {//被取消管理员身份
                            "${this.getNick()}" + " 被取消管理员身份"
                        }
                        TIMGroupTipsType.ModifyMemberInfo -> {//修改群成员资料
                            "${this.getNick()}" + " 成员资料变更"
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
            return field
        }

    fun getWelcomeTip() = getContainsSelf() && elem.tipsType == TIMGroupTipsType.Join && StringUtils.isNotBlank(welcome)
}
