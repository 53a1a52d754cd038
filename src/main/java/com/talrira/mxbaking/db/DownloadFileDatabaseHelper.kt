/*
 * Gives coroutine callers access to stored download tasks by forwarding each request to the
 * download file DAO of TalriRaDatabase. Every method is a suspend function that runs its DAO call
 * on Dispatchers.IO, so callers can invoke it from the main thread without blocking. The only
 * shared state is the lazily created database, built on first use. Only the single-task insert
 * catches exceptions; every other method lets DAO failures reach the caller.
 */
package com.talrira.mxbaking.db

import com.talrira.mxbaking.MXAPP
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zlc.season.rxdownload4.manager.Status

object DownloadFileDatabaseHelper {

    /**
     * Built on the first call to any method, so MXAPP must be able to supply a context by then;
     * Kotlin's default lazy also keeps concurrent first calls from building two instances.
     */
    private val mDatabase: TalriRaDatabase by lazy {
        TalriRaDatabase.getInstance(MXAPP.getContext())
    }

    /**
     * 保存单个下载任务信息，异常时只打印堆栈
     * */
    suspend fun insertDownloadTaskInfo(tasks: DownloadTaskInfo) {
        withContext(Dispatchers.IO) {
            // Failures are only printed, so callers cannot tell whether the task was saved.
            try {
                mDatabase.downloadFileDao().insertDownloadTaskInfo(tasks)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 批量保存下载任务
     * */
    suspend fun insertDownloadTaskInfo(tasks: List<DownloadTaskInfo>) {
        withContext(Dispatchers.IO) {
            // Unlike the single-task insert, an exception here propagates out of withContext to
            // the caller.
            mDatabase.downloadFileDao().insertDownloadTaskInfo(tasks)
        }
    }

    /**
     * 根据传入的 DownloadTaskinfo，替换当前的 DownloadTaskInfo
     * */
    suspend fun updateDownloadTaskInfo(info: DownloadTaskInfo) {
        withContext(Dispatchers.IO) {
            mDatabase.downloadFileDao().updateDownloadTaskInfo(info)
        }
    }

    /**
     *
     *  根据 groupName 和 programId 获取下载任务列表
     * */
    suspend fun getDownloadTaskListByProgramIdAndGroup(groupName: String, programId: Long): List<DownloadTaskInfo> {
        return withContext(Dispatchers.IO) {
            mDatabase.downloadFileDao().getDownloadTaskListByProgramIdAndGroup(groupName, programId)
        }
    }

    /**
     *
     *  根据 groupName 获取所有下载任务
     * */
    suspend fun getAllDownloadTaskInfoByGroup(groupName: String): List<DownloadTaskInfo> {
        return withContext(Dispatchers.IO) {
            mDatabase.downloadFileDao().getAllDownloadTaskInfoByGroup(groupName)
        }
    }

    /**
     *
     *  获取所有下载任务
     * */
    suspend fun getAllDownloadTaskInfo(): List<DownloadTaskInfo> {
        return withContext(Dispatchers.IO) {
            mDatabase.downloadFileDao().getAllDownloadTaskInfo()
        }
    }

    /**
     *  根据下载状态和 groupName 获取下载列表
     * */
    suspend fun getAllWithStatusByGroup(groupName: String, vararg status: Status): List<DownloadTaskInfo> {
        return withContext(Dispatchers.IO) {
            // The spread operator passes each status to the DAO as a separate vararg argument,
            // keeping the caller's order.
            mDatabase.downloadFileDao().getAllWithStatusByGroup(groupName, *status)
        }
    }

    /**
     *  根据 groupName 和 url 获取下载任务
     * */
    suspend fun getDownloadTaskInfoByGroup(groupName: String, url: String): DownloadTaskInfo? {
        // Null when the group holds no task for the url.
        return withContext(Dispatchers.IO) {
            mDatabase.downloadFileDao().getDownloadTaskInfoByGroup(groupName, url)
        }
    }

    /**
     *  删除指定下载任务
     * */
    suspend fun deleteDownloadTaskInfo(info: DownloadTaskInfo) {
        withContext(Dispatchers.IO) {
            mDatabase.downloadFileDao().deleteDownloadTaskInfo(info)
        }
    }

    /**
     *  删除传入的全部下载任务
     * */
    suspend fun deleteAllDownloadTaskInfo(info: List<DownloadTaskInfo>) {
        withContext(Dispatchers.IO) {
            // The whole list goes to the DAO in one call rather than one call per task.
            mDatabase.downloadFileDao().deleteAllDownloadTaskInfo(info)
        }
    }
}
