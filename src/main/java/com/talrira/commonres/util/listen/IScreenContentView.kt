package com.talrira.commonres.util.listen

/**
 * @描述 获取contentview 的高度
 */
interface IScreenContentView {

    /**
     * Implementers report the current height of their content view.
     */
    fun getContentViewHeight(): Int
}
