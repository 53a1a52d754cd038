/*
 * Describes a section whose items list is untyped; the kind string decides what the items are, and
 * Gson builds it through HomeSectionJsonDeserialize instead of reflection.
 */
package com.talrira.commonservice.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(HomeSectionJsonDeserialize::class)
data class HomeSection(
        var id: Long = 0,
        var name: String? = null,
        var sub_name: String? = null,
        var kind: String? = null, // KIND_ALBUM KIND_LESSON
        var style: String? = null, // STYLE_SCROLL STYLE_GRID
        var items: MutableList<Any>? = null,
        var total_size: Int = 0,
        var has_more: Boolean = false
) {
    companion object {
        const val KIND_ALBUM = "album"
        const val KIND_LESSON = "lesson"

        const val STYLE_SCROLL = "scroll"
        const val STYLE_GRID = "grid"
    }

    /**
     * Only an exact "album" counts; a null or any other kind is false here, which the deserializer
     * treats as a lesson section.
     */
    fun isAlbum(): Boolean {
        return kind == KIND_ALBUM
    }

    fun isGrid(): Boolean {
        return style == STYLE_GRID
    }

}
