/*
 * Lets a host decide, by list position and card class, whether a card hides its divider. Returning
 * true hides it.
 */
package com.talrira.commonres.view.listener

/** 列表卡片询问宿主：该位置的卡片是否隐藏分割线 */
interface IDividerView {
    fun dividerGone(pos: Int, cardClazz: Class<*>): Boolean
}
