package com.talrira.mxbaking.download

import android.annotation.SuppressLint
import com.talrira.mxbaking.db.DownloadFileDatabaseHelper
import com.talrira.mxbaking.db.DownloadTaskInfoEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zlc.season.rxdownload4.manager.g_2
import zlc.season.rxdownload4.manager.m_2
import zlc.season.rxdownload4.manager.q_2
import zlc.season.rxdownload4.task.Task

/**
 * CheckResult is suppressed for the whole class, so unused return values in it raise no lint
 * warning.
 */
@SuppressLint("CheckResult")
class DownloadFileRecorder : q_2 {

    override fun delete(record: Task) {
        // Only DownloadTaskInfoEntity records are persisted; any other Task is ignored without
        // error.
        if (record !is DownloadTaskInfoEntity) {
            return
        }
        // Each write runs in its own GlobalScope coroutine, so this returns before the database
        // changes and the order of writes is not guaranteed.
        GlobalScope.launch {
            // A fresh g_2 is passed as the status, because delete receives no status of its own.
            val downloadTaskInfo = DownloadTaskCreator.create(record, g_2())
            DownloadFileDatabaseHelper.deleteDownloadTaskInfo(downloadTaskInfo)
        }

    }

    override fun insert(record: Task) {
        if (record !is DownloadTaskInfoEntity) {
            return
        }
        GlobalScope.launch {
            val downloadTaskInfo = DownloadTaskCreator.create(record, g_2())
            DownloadFileDatabaseHelper.insertDownloadTaskInfo(downloadTaskInfo)
        }
    }

    /**
     * Unlike insert and delete, the caller's status is stored with the record.
     */
    override fun update(record: Task, status: m_2) {
        if (record !is DownloadTaskInfoEntity) {
            return
        }
        GlobalScope.launch {
            val downloadTaskInfo = DownloadTaskCreator.create(record, status)
            DownloadFileDatabaseHelper.updateDownloadTaskInfo(downloadTaskInfo)
        }
    }

}
