package com.talrira.mxbaking.download

import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.mxbaking.db.DownloadTaskInfoEntity
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Status

/**
 * Builds the download records kept in tb_download. A record's id comes from its group and url,
 * so the recorder's insert, update and delete of one task all reach the same row.
 */
object DownloadTaskCreator {
    private const val GROUP_MATERIAL = "group_material"
    private const val GROUP_VIDEO_MSG = "group_video_msg"

    /** A subtitle archive of a replayed live, saved under [name] in the app's cache directory. */
    fun create(url: String, name: String): DownloadTaskInfo {
        val savePath = AppContextProvider.get().cacheDir.absolutePath
        return create(DownloadTaskInfoEntity(url, savePath, GROUP_VIDEO_MSG, type = 0, size = 0, name = name), Normal())
    }

    /**
     * The id is a 32-bit String hash widened to Long, so it may be negative; group "g" with url
     * "u" gives "gu".hashCode() = 3310.
     */
    fun create(task: DownloadTaskInfoEntity, status: Status): DownloadTaskInfo =
        DownloadTaskInfo((task.groupName + task.url).hashCode().toLong(), task, Progress(), status)

    fun createTask(task: DownloadTaskInfoEntity, status: Status): DownloadTaskInfo = create(task, status)

    fun isMaterialTask(taskInfo: DownloadTaskInfo): Boolean = taskInfo.task.groupName == GROUP_MATERIAL

    /**
     * Records from create(url, name) belong to the video message group, so they never pass this
     * check.
     */
    fun isValidTask(taskInfo: DownloadTaskInfo): Boolean = isMaterialTask(taskInfo) && taskInfo.task.url.isNotBlank()
}
