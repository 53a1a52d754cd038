/*
 * Queries MediaStore for images or videos on a background thread, newest first. It builds a list
 * of LocalMedia, groups them into folders, and posts the folder list to the main thread.
 */
package com.talrira.commonservice.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.entity.LocalMediaFolder
import java.io.File

/**
 * Loads the device's local media of one type (1 pictures, 2 videos), newest first, off the main
 * thread. The first folder holds every item; the folders after it group them by directory.
 */
class MediaFolderLoader(private val context: Context?, private val type: Int) {

    fun loadFolders(callback: (List<LocalMediaFolder>) -> Unit) {
        // With no context, nothing is queried and the callback never runs.
        val resolver = context?.applicationContext?.contentResolver ?: return
        val uri = if (type == 2) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The cursor is read by column position. Indices 0–4 follow this order, and duration is
        // index 5, which exists only for videos.
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE) + if (type == 2) arrayOf(MediaStore.Video.Media.DURATION) else emptyArray()
        Thread {
            val all = mutableListOf<LocalMedia>()
            // A null cursor leaves the list empty. The callback still gets one "all" folder with
            // imageNum 0 and no first path.
            resolver.query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { c ->
                while (c.moveToNext()) {
                    val duration = if (type == 2) c.getLong(5) else 0L
                    all.add(LocalMedia(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), duration, c.getLong(4)))
                }
            }
            val folders = mutableListOf(LocalMediaFolder().apply { images = all; imageNum = all.size; firstImagePath = all.firstOrNull()?.path })
            // Items without a path stay in the "all" folder but are left out of grouping. groupBy
            // keeps first-seen order, so directories are ordered by their newest item. For
            // example, if the newest items are in A, B, A, the folders after "all" are A, then B.
            all.filter { it.path != null }.groupBy { File(it.path).parent }.forEach { (dir, medias) ->
                folders.add(LocalMediaFolder().apply {
                    // medias[0] is the newest item in this directory. A null parent gives an empty
                    // name.
                    path = dir; name = File(dir ?: "").name; images = medias; imageNum = medias.size; firstImagePath = medias[0].path
                })
            }
            // The callback always runs on the main thread, whatever thread called loadFolders.
            Handler(Looper.getMainLooper()).post { callback(folders) }
        }.start()
    }
}
