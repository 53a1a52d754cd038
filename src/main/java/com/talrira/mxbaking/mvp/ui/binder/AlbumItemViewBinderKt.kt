/*
 * Builds the navigation payload for an album and opens its lesson-list page through ActionHelper.
 */
@file:JvmName("AlbumItemViewBinderKt")

package com.talrira.mxbaking.mvp.ui.binder

import android.content.Context
import com.talrira.commonservice.action.ActionHelper
import com.talrira.commonservice.entity.Column
import org.json.JSONObject

/**
 * Each missing field gets an empty string or 0, so the JSON always carries every key. The context
 * may be null and is passed on unchanged.
 */
fun openAlbum(context: Context?, album: Column) {
    val extend = album.extend
    val extJsonObj = JSONObject()
        .put("cover", extend?.cover ?: "")
        .put("intro", extend?.intro ?: "")
        .put("lesson_count", extend?.lesson_count ?: 0)
    val jsonObj = JSONObject()
        .put("column_id", album.id)
        .put("title", album.name ?: "")
        .put("extend", extJsonObj)
    ActionHelper.openColumnLessonListPage(context, jsonObj)
}
