/*
 * The task walks the cursor from its first row on a background thread, builds one SimpleVideoInfo
 * per row, and publishes each one as progress. The main thread numbers those progress items and
 * returns the full list once the work finishes. The ContentResolver passed to execute is not read.
 */
package com.talrira.commonsdk.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.os.AsyncTask
import android.provider.MediaStore
import com.talrira.commonsdk.base.entity.SimpleVideoInfo

/**
 * Reads the video rows of a MediaStore cursor (queried with [Projection.PROJECTION]) off the main
 * thread; each video goes to [Callback.onVideoParsed] as it is read, the whole list to
 * [Callback.onVideosParsed] at the end. A cancelled task reports nothing more.
 */
class ParseCursorTask(private val cursor: Cursor?, private val callback: Callback) :
    AsyncTask<ContentResolver, SimpleVideoInfo, ArrayList<SimpleVideoInfo>>() {

    interface Callback {
        fun onVideoParsed(index: Int, info: SimpleVideoInfo?)
        fun onVideosParsed(videoInfos: ArrayList<SimpleVideoInfo>?)
    }

    /**
     * The cursor given to the task must contain these columns, because several of them are read
     * with getColumnIndexOrThrow.
     */
    object Projection {
        @JvmField
        val PROJECTION = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED
        )
    }

    /**
     * This is incremented only on the main thread in onProgressUpdate, so each index matches the
     * video's position in the final list.
     */
    private var parsedCount = 0

    /**
     * cancel(true) also interrupts the worker thread, and the loop stops at the next row check.
     */
    fun cancel() {
        cancel(true)
    }

    override fun doInBackground(vararg params: ContentResolver?): ArrayList<SimpleVideoInfo> {
        val list = ArrayList<SimpleVideoInfo>()
        val c = cursor ?: return list
        // An empty cursor returns an empty list, so onVideosParsed receives an empty list rather
        // than null.
        if (!c.moveToFirst()) return list
        do {
            // Cancellation is checked before each row, so a row already being read still finishes.
            if (isCancelled) break
            val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
            val info = SimpleVideoInfo().apply {
                videoId = id
                filePath = CursorUtils.getStringByColumn(c, MediaStore.Video.Media.DATA)
                contentPath = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString()
                fileName = CursorUtils.getStringByColumn(c, MediaStore.Video.Media.DISPLAY_NAME)
                size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                width = CursorUtils.getIntByColumn(c, MediaStore.Video.Media.WIDTH)
                height = CursorUtils.getIntByColumn(c, MediaStore.Video.Media.HEIGHT)
                mimeType = CursorUtils.getStringByColumn(c, MediaStore.Video.Media.MIME_TYPE)
                dateAdded = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))
            }
            list.add(info)
            // Each row is published on its own, so onVideoParsed fires once per video, in cursor
            // order.
            publishProgress(info)
        } while (c.moveToNext())
        return list
    }

    override fun onProgressUpdate(vararg values: SimpleVideoInfo?) {
        values.forEach { callback.onVideoParsed(parsedCount++, it) }
    }

    /**
     * The result is the same list that was filled row by row.
     */
    override fun onPostExecute(result: ArrayList<SimpleVideoInfo>?) {
        callback.onVideosParsed(result)
    }
}
