/*
 * Describes one download as an rxdownload4 Task, passing url, savePath and name up as the save
 * name while adding group, cover, type, size and program id.
 */
package com.talrira.mxbaking.db

import androidx.annotation.Keep

import zlc.season.rxdownload4.task.Task

@Keep
class DownloadTaskInfoEntity(url: String,
                             savePath: String,
                             //所属组
                             var groupName: String,
                             //封面图
                             var coverUrl: String = "",
                             val type: Int,
                             val size: Long,
                             val name: String,
                             var programId: Long = 0L) : Task(url, savePath = savePath, saveName = name) {

    /**
     * savePath here is the Task property set from the constructor argument; url and programId are
     * left out.
     */
    override fun toString(): String {
        return "DownloadTaskInfoEntity(groupName='$groupName', coverUrl='$coverUrl', type=$type, size=$size,savePath='$savePath' name='$name')"
    }
}
