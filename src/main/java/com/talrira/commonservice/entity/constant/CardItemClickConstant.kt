/*
 * Integer action codes for clicks and updates on card-style items. The values are scattered rather
 * than sequential, so check a new code against every existing one to avoid a clash.
 */
package com.talrira.commonservice.entity.constant

/**
 * 功能描述：卡片类item点击行为常量
 */
object CardItemClickConstant {
    const val ACTION_DEFAULT = -1 // 无动作
    const val ACTION_CLICK_RENAME = 1001 // 点击重命名
    const val ACTION_CLICK_COMMENT = 162 //点击评论
    const val ACTION_CLICK_STATE = 195 //是否显示点赞，false灰色，true红色
    const val ACTION_UPDATE_TEXT = 196 //更新点赞文字
    const val ACTION_CLICK_DOWNLOAD = 183 // 点击下载
    const val ACTION_DELETE_CLICK = 150 // 点击删除
    const val ACTION_PRAISE_ICON_CLICK = 152
    const val ACTION_CLICK_TEACHER_COMMENT = 163 //点击查看老师点评
    const val ACTION_CLICK_START_LIVE = 4001 // 点击开播
    const val ACTION_CLICK_FINISH_LIVE = 4002 // 点击下播
    const val ACTION_CLICK_ASPECT_IMAGE = 4005 // 点击其他比例图
    const val ACTION_CLICK_RELATIVE = 4006 // 查看相关课程
    const val ACTION_CLICK_SEARCH = 4020 // 点击搜索
    const val ACTION_CLICK_CLOSE = 4021 // 点击消除键盘
    const val ACTION_EXPORT_IMAGE = 4003  // 点击保存看板图
    /**
     * The three purchase panel actions share the 5001 to 5003 range.
     */
    const val ACTION_CLICK_PURCHASE_FOODS_BUTTON = 5001 // 制霸食材按钮
    const val ACTION_CLICK_PURCHASE_TOOLS_BUTTON = 5002 // 制霸厨具按钮
    const val ACTION_CLICK_PURCHASE_IMAGE_CLOSE = 5003 // 关闭制霸

    /**
     * Amount actions come in input and update codes: 4007 with 4004, and 4008 with 4009.
     */
    const val ACTION_INPUT_AMOUNT = 4007 // 修改数量
    const val ACTION_UPDATE_AMOUNT = 4004
    const val ACTION_INPUT_PRODUCT_AMOUNT = 4008 //修改售后数量
    const val ACTION_UPDATE_PRODUCT_AMOUNT = 4009
}
