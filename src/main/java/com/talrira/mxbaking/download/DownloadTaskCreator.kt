package com.talrira.mxbaking.download

import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.mxbaking.db.DownloadTaskInfoEntity
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Status

/**
 * Builds the download tasks the DownloadManager runs and tells the material library's tasks
 * ("group_material") from the others.
 */
object DownloadTaskCreator {
    private const val GROUP_MATERIAL = "group_material"
    private const val GROUP_VOD_MSG = "group_vod_msg"

    /**
     * A plain file (a VOD's subtitle zip) saved under [name] in the cache's "other" directory.
     */
    fun create(url: String, name: String): DownloadTaskInfo =
        createTask(DownloadTaskInfoEntity(url, DirectoryManager.getCacheDirectory(3), GROUP_VOD_MSG, type = 3, size = 0, name = name), Normal())

    fun createTask(task: DownloadTaskInfoEntity, status: Status): DownloadTaskInfo =
        DownloadTaskInfo(task = task, progress = Progress(), status = status)

    fun isMaterialTask(info: DownloadTaskInfo): Boolean = info.task.groupName == GROUP_MATERIAL

    /** The material download list shows the material library's tasks only. */
    fun isValidTask(info: DownloadTaskInfo): Boolean = isMaterialTask(info)
}
