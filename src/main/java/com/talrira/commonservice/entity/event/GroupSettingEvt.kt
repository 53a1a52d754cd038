/*
 * Event naming a group id and an action: block member (0) or unblock member (1).
 */
package com.talrira.commonservice.entity.event

/**
 * describe: 群组管理操作响应用户数据变化事件
 */

class GroupSettingEvt(val groupId: Long, val action: Int) {

    companion object {
        const val ACTION_BLOCK_MEMBER = 0
        const val ACTION_UNBLOCK_MEMBER = 1
    }

}
