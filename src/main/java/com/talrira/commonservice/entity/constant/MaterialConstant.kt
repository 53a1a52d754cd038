package com.talrira.commonservice.entity.constant

/**
 * desc: 素材管理相关常量
 */
object MaterialConstant {
    /**
     * 图片
     */
    const val TYPE_IMAGE = 1
    /**
     * 视频
     */
    const val TYPE_VIDEO = 2
    /**
     * 文本
     */
    const val TYPE_TEXT = 3
    /**
     * 链接
     */
    const val TYPE_LINK_RECORD = 4

    /**
     * 链接
     */
    const val TYPE_LINK = 104

    /**
     * 全部
     */
    const val TYPE_ALL = -1
}
