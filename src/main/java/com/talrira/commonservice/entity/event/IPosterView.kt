/*
 * Contract for a poster view: bind StudyPosterInfo, supply the saved image file name, and report
 * whether loading finished.
 */
package com.talrira.commonservice.entity.event

import com.talrira.commonservice.entity.StudyPosterInfo

interface IPosterView {

    /**
     * 填充数据
     */
    fun bindView(card: StudyPosterInfo)

    /**
     * 保存图片文件名
     */
    fun getPosterFileName(): String

    /**
     * 加载完成标识
     */
    fun loadedComplete(): Boolean

}
