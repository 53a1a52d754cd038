/*
 * Callbacks for a download task's lifecycle (start, progress, error and finish), each receiving
 * the task's DownloadTaskInfo.
 */
package com.talrira.mxbaking.download

import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import zlc.season.rxdownload4.Progress

/**
 * What DownloadManager reports about the tasks it runs.
 */
interface DownloadListener {
    fun onDownloadStart(taskInfo: DownloadTaskInfo)

    fun onDownloadProgress(taskInfo: DownloadTaskInfo, progress: Progress)

    /**
     * Receives the throwable the download failed with.
     */
    fun onDownloadError(taskInfo: DownloadTaskInfo, e: Throwable)

    fun onDownloadFinish(taskInfo: DownloadTaskInfo)
}
