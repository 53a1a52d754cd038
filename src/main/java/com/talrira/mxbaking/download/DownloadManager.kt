/*
 * Keeps an in-memory list of active downloads, drives rxdownload4 task managers for them and
 * passes their status changes to registered DownloadListeners, with task records read from and
 * deleted through DownloadFileDatabaseHelper. startDownload and startAllDownload put a task in
 * activeTasks, subscribe a status callback through the private addListener extension, then start
 * it. That callback writes the latest status and progress onto the task info and notifies
 * listeners. On Completed it also drops the task from activeTasks and asks the system to scan the
 * file. The stop, restart, delete and remove calls find tasks in the database by group (and url)
 * inside GlobalScope coroutines, so they return before that work has run.
 */
package com.talrira.mxbaking.download

import com.blankj.utilcode.util.FileUtils
import com.talrira.commonsdk.utils.FileUtil
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.db.DownloadFileDatabaseHelper
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Started
import zlc.season.rxdownload4.manager.Status
import zlc.season.rxdownload4.manager.TaskManager
import zlc.season.rxdownload4.manager.delete
import zlc.season.rxdownload4.manager.manager
import zlc.season.rxdownload4.manager.start
import zlc.season.rxdownload4.manager.stop
import zlc.season.rxdownload4.manager.subscribe
import zlc.season.rxdownload4.task.Task

object DownloadManager {
    val instance get() = this

    init {
        // Created once when the object loads and not kept
        CompositeDisposable()
    }

    /**
     * Listeners are notified in the order they were added, and addListener skips any listener
     * already present, so each one gets each event once.
     */
    private val listeners: ArrayList<DownloadListener> = arrayListOf()
    /**
     * Holds tasks started in this process until they complete or are removed or deleted; contains
     * and remove rely on DownloadTaskInfo equality, so a record loaded from the database matches
     * only if it equals the one that was added.
     */
    private val activeTasks = ArrayList<DownloadTaskInfo>()

    fun addListener(listener: DownloadListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    private fun countTasksByGroup(groupName: String): Int {
        var count: Int = 0
        activeTasks.forEach {
            if (it.task.groupName == groupName) {
                count++
            }
        }
        return count
    }

    private fun countTasksByGroupAndProgram(groupName: String, programId: Long): Int {
        var count: Int = 0
        activeTasks.forEach {
            if (it.task.groupName == groupName && it.task.programId == programId) {
                count++
            }
        }
        return count
    }

    /**
     * 下载组名为groupName， 节目id为programId的任务数量,
     * 如果programId为0，则下载任务数量为比组下所有任务
     */
    fun countTasks(groupName: String, programId: Long): Int {
        if (groupName.isBlank()) {
            return 0
        }

        // A programId of zero or below counts the whole group: countTasks("g", 0) counts every
        // active task in group g, while countTasks("g", 5) counts only those whose programId is 5;
        // a blank group always gives 0.
        if (programId <= 0) {
            return countTasksByGroup(groupName)
        }

        return countTasksByGroupAndProgram(groupName, programId)

    }

    /**
     * Each call builds a new TaskManager that is handed a new DownloadFileRecorder.
     */
    private fun taskManagerOf(task: Task): TaskManager {
        return task.manager(recorder = DownloadFileRecorder())
    }

    private fun deleteAllDownload(groupName: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val infos = DownloadFileDatabaseHelper.getAllDownloadTaskInfoByGroup(groupName)
            infos?.let {
                for (info in it) {
                    // Each stored task in the group is dropped from memory before its download is
                    // deleted through its task manager.
                    activeTasks.remove(info)
                    taskManagerOf(info.task).delete()
                }
            }
        }
    }

    private fun stopAllDownload(groupName: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // Only tasks recorded as Started or Downloading are stopped; tasks in any other status
            // are left as they are.
            val infos = DownloadFileDatabaseHelper.getAllWithStatusByGroup(groupName, Started(), Downloading())
            infos?.let {
                for (info in it) {
                    taskManagerOf(info.task).stop()
                }
            }
        }
    }

    suspend fun loadTasksByGroupAndStatus(groupName: String, vararg statuses: Status): List<DownloadTaskInfo>? {
        return DownloadFileDatabaseHelper.getAllWithStatusByGroup(groupName, *statuses)
    }

    suspend fun restDatabase() {
        val infos = DownloadFileDatabaseHelper.getAllDownloadTaskInfo()
        infos?.let {
            val deletes = ArrayList<DownloadTaskInfo>()
            for (info in it) {
                // Marks every stored task in the group_video_msg group for deletion, and the
                // delete call below is skipped when none match.
                if (info.task.groupName == "group_video_msg") {
                    deletes.add(info)
                }
            }

            if (deletes.isEmpty()) {
                return
            }
            DownloadFileDatabaseHelper.deleteAllDownloadTaskInfo(deletes)
        }
    }

    suspend fun startAllDownload(groupName: String) {
        // Only tasks stored under groupName are read and resumed.
        val infos = DownloadFileDatabaseHelper.getAllDownloadTaskInfoByGroup(groupName)

        infos?.let {
            for (info in infos) {
                // Deleted records are purged, Completed records are kept only while their local
                // file still exists, and every other status is added to activeTasks and resumed.
                when (info.status) {
                    is Deleted ->
                        DownloadFileDatabaseHelper.deleteDownloadTaskInfo(info)
                    is Completed -> {
                        val filePath = FileUtil.getLocalFile(info.task.url, info.task.type)
                        if (!isFileExisting(filePath)) {
                            DownloadFileDatabaseHelper.deleteDownloadTaskInfo(info)
                        }
                    }
                    else -> {
                        activeTasks.add(info)
                        // If no task manager can be built, the info stays in activeTasks but is
                        // not started.
                        val taskManager = info.addListener() ?: continue
                        taskManager.start()
                    }
                }
            }
        }

    }

    fun removeTask(groupName: String, taskInfo: DownloadTaskInfo) {
        // Stops the download through a lookup by url, then removes the task from memory and from
        // the database.
        GlobalScope.launch {
            DownloadManager.stopDownload(groupName, taskInfo.task.url)
            activeTasks.remove(taskInfo)
            DownloadFileDatabaseHelper.deleteDownloadTaskInfo(taskInfo)
        }

    }

    private fun reportDownloadStart(info: DownloadTaskInfo) {
        for (listener in listeners) {
            listener.onDownloadStart(info)
        }
    }

    private fun reportDownloadProgress(info: DownloadTaskInfo, progress: Progress) {
        for (listener in listeners) {
            listener.onDownloadProgress(info, progress)
        }
    }

    private fun reportDownloadError(info: DownloadTaskInfo, e: Throwable) {
        for (listener in listeners) {
            listener.onDownloadError(info, e)
        }
    }

    private fun reportDownloadFinish(info: DownloadTaskInfo) {
        // Removing the finished task lets startDownload accept the same info again.
        activeTasks.remove(info)

        // Asks the system to scan the downloaded file so other apps can see it.
        FileUtils.notifySystemToScan(info.task.file())
        for (listener in listeners) {
            listener.onDownloadFinish(info)
        }
    }

    /**
     * Returns null when the receiver or its task is null; otherwise the callback stores each
     * status on info before notifying, so listeners read the current status, and any status other
     * than Started, Completed or Failed is reported as progress and also saved in info.progress.
     */
    private fun DownloadTaskInfo?.addListener(): TaskManager? {
        val info = this ?: return null
        val taskManager = info.task?.let { taskManagerOf(it) }
        taskManager?.subscribe {
            Logger.t("DownloadManager").d("当前状态 " + it)
            info.status = it
            when (it) {
                is Started -> {
                    reportDownloadStart(info)
                }
                is Completed -> {
                    reportDownloadFinish(info)
                }
                is Failed -> {
                    reportDownloadError(info, it.throwable)
                }
                else -> {
                    info.progress = it.progress
                    reportDownloadProgress(info, it.progress)
                }
            }
        }
        return taskManager
    }

    fun startDownload(taskInfo: DownloadTaskInfo) {
        // A task already in activeTasks gets a toast and is not subscribed or started a second
        // time.
        if (activeTasks.contains(taskInfo)) {
            ToastUtils.show("已添加到下载列表!")
            return
        }
        activeTasks.add(taskInfo)
        val taskManager = taskInfo.addListener()
        taskManager?.let { it.start() }
    }

    fun stopDownload(groupName: String, url: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // Nothing happens if no stored record matches the group and url.
            val task = DownloadFileDatabaseHelper.getDownloadTaskInfoByGroup(groupName, url)
            task?.let {
                task.task?.let {
                    taskManagerOf(it).stop()
                }

            }
        }
    }

    fun restartDownload(groupName: String, url: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val task = DownloadFileDatabaseHelper.getDownloadTaskInfoByGroup(groupName, url)
            task?.let {
                task.task?.let {
                    // Starts a new task manager without subscribing a callback or adding to
                    // activeTasks, so listeners are not told about this run.
                    taskManagerOf(it).start()
                }

            }
        }
    }

}
