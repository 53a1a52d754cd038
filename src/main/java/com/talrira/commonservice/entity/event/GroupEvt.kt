/*
 * Group event whose mutable action defaults to ACTION_INVITE_SUCC, the only code defined.
 */
package com.talrira.commonservice.entity.event

class GroupEvt(var action: Int = ACTION_INVITE_SUCC) {

    companion object {
        // 邀请成员成功
        const val ACTION_INVITE_SUCC = 0
    }

}
