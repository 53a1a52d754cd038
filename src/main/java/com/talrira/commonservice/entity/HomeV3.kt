/*
 * Holds the home page data in one object: carousel, new and featured column lists, home sections
 * and a paged lesson block, each of which may be null.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class HomeV3(
    var banners: MutableList<Column>? = null, // 轮播
    var newest_albums: MutableList<Column>? = null, // 新品
    var featured_albums: MutableList<Column>? = null, // 精品
    var sections: MutableList<HomeSection>? = null, // 专区
    var lessons: HomeV3Lessons? = null, // 课程列表
)
