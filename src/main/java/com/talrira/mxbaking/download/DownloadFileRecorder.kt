/*
 * Mirrors the rxdownload4 task manager's delete, insert and update calls into the local download
 * database. Each call keeps only DownloadTaskInfoEntity tasks, converts them with
 * DownloadTaskCreator and a status, and launches the database write on GlobalScope. The call
 * returns before the write ends, and writes from separate calls have no guaranteed order.
 */
package com.talrira.mxbaking.download

import android.annotation.SuppressLint
import com.talrira.mxbaking.db.DownloadFileDatabaseHelper
import com.talrira.mxbaking.db.DownloadTaskInfoEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Status
import zlc.season.rxdownload4.manager.TaskRecorder
import zlc.season.rxdownload4.task.Task

@SuppressLint("CheckResult")
class DownloadFileRecorder : TaskRecorder {

    override fun delete(record: Task) {
        // Other Task types are dropped silently and never reach the database.
        if (record !is DownloadTaskInfoEntity) {
            return
        }
        GlobalScope.launch {
            // A fresh Normal is passed as the status, because delete receives no status of its own.
            val downloadTaskInfo = DownloadTaskCreator.create(record, Normal())
            DownloadFileDatabaseHelper.deleteDownloadTaskInfo(downloadTaskInfo)
        }

    }

    override fun insert(record: Task) {
        if (record !is DownloadTaskInfoEntity) {
            return
        }
        GlobalScope.launch {
            val downloadTaskInfo = DownloadTaskCreator.create(record, Normal())
            DownloadFileDatabaseHelper.insertDownloadTaskInfo(downloadTaskInfo)
        }
    }

    override fun update(record: Task, status: Status) {
        if (record !is DownloadTaskInfoEntity) {
            return
        }
        GlobalScope.launch {
            // Only update stores the status it actually receives; insert and delete always use a
            // fresh Normal.
            val downloadTaskInfo = DownloadTaskCreator.create(record, status)
            DownloadFileDatabaseHelper.updateDownloadTaskInfo(downloadTaskInfo)
        }
    }

}
