/*
 * Sequential codes from 1 to 12 for card item clicks and edit actions; none matches a value in
 * CardItemClickConstant.
 */
package com.talrira.commonservice.entity.constant

object CardItemConstant {
    const val CLICK_AVATAR = 1 // 点击头像
    const val CLICK_ITEM = 2 // 点击条目
    const val CLICK_COMMIT = 3 // 点击确认
    const val ACTION_TEXT_CHANGE = 4
    const val ACTION_TOGGLE = 5
    const val ACTION_DELETE = 6
    const val ACTION_UPDATE = 7
    const val ACTION_ADD = 8
    const val CLICK_COMMENT = 9
    const val CLICK_LIKE = 10

    const val ACTION_PREVIEW = 11
    const val ACTION_EDIT_HW = 12
}
