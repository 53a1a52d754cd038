/*
 * Holds what one album header shows, plus its expand state.
 */
package com.talrira.mxbaking.mvp.ui.binder

/** 专辑顶部卡片：封面 + 标题 + 共N节课 + 简介（可展开/收起）。 */
class AlbumHeaderCard(
    val cover: String?,
    val title: String?,
    val lessonCount: Int,
    val intro: String?
) {
    /**
     * Mutable; AlbumHeaderBinder flips it on toggle clicks.
     */
    var expanded: Boolean = false
}
