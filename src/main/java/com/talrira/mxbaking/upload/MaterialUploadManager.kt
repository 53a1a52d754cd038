/*
 * Queues local video and image files for upload, keeps up to four in runningTasks, stores every
 * task row through MaterialUploadDatabaseHelper and reports state changes to listeners on the main
 * thread. New tasks enter waitingQueue, and scheduleUploads moves them into runningTasks and
 * launches startUploadTask. That method hands the file to the video or image uploader, and a
 * returned remote URL is registered with the server by startPostGroupFileAdd. Pause, resume, reset
 * and remove move a task between the two collections and set uploaded_state: 0 waits, 1 uploads, 2
 * is paused and 3 is finished. restoreUploadTasks rebuilds the queue from the database after a
 * login or logout event.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonsdk.base.NET
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.talrira.commonsdk.base.NetChangeHelper
import com.talrira.commonsdk.base.entity.SimpleVideoInfo
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import com.talrira.mxbaking.upload.core.AbsUploader
import com.talrira.mxbaking.upload.core.ImageUploader
import com.talrira.mxbaking.upload.core.VideoUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.talrira.mxbaking.mvp.model.api.CommodityApiService
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object MaterialUploadManager : NetworkChangeWatcher {
    /**
     * Returns the object itself, so callers using instance and callers using the object name share
     * one manager and one pair of queues.
     */
    val instance get() = this

    var isNetworkReady = false
    var isWifiReady = false

    /**
     * True only when isNetworkReady and isWifiReady are both set.
     */
    val isReadyToUpload: Boolean
        get() = isNetworkReady && isWifiReady

    // Waiting queue and running queue
    var waitingQueue: Queue<MaterialUploadTaskInfo> = ConcurrentLinkedQueue()
        private set
    /**
     * scheduleUploads fills this list only up to four tasks; resumeUpload and resetUploadTask
     * check the same limit before adding.
     */
    var runningTasks: MutableList<MaterialUploadTaskInfo> = mutableListOf()
        private set

    /**
     * Created on first use; getUploaderByType and startUploadTask pick it for type 2 and pick
     * imageUploader for any other type.
     */
    val videoUploader: AbsUploader by lazy { VideoUploader() }
    val imageUploader: AbsUploader by lazy { ImageUploader() }

    var listeners = mutableListOf<UploadListener>()
        private set

    /**
     * Runs when the object is first accessed, so login and logout events reach onEventUserInfo
     * only after some code has touched the manager.
     */
    init {
        NetChangeHelper.addNetChangeListener(this)
        EventBus.getDefault().register(MaterialUploadManager)
    }

    /**
     * Each notify function switches to the main dispatcher before calling the listeners, so
     * callers on IO or background coroutines can report state directly.
     */
    private suspend fun notifyUploadCanceled(info: MaterialUploadTaskInfo) = withContext(Dispatchers.Main){
        listeners.forEach { it.onUploadCanceled(info) }
    }

    suspend fun notifyUploadFailure(info: MaterialUploadTaskInfo) = withContext(Dispatchers.Main){
        listeners.forEach { it.onUploadFailure(info) }
    }

    private suspend fun notifyUploadFinish(info: MaterialUploadTaskInfo) = withContext(Dispatchers.Main){
        listeners.forEach { it.onUploadFinish(info) }
    }

    private suspend fun notifyUploadStart(info: MaterialUploadTaskInfo) = withContext(Dispatchers.Main){
        listeners.forEach { it.onUploadStart(info) }
    }

    suspend fun notifyUploadSucc(info: MaterialUploadTaskInfo, materialInfo: MaterialInfo) = withContext(Dispatchers.Main){
        listeners.forEach { it.onUploadSuccess(info, materialInfo) }
    }

    private suspend fun notifyUploadWaitOrPause(info: MaterialUploadTaskInfo) = withContext(Dispatchers.Main){
        listeners.forEach { it.onUploadWaitOrPause(info) }
    }

    /**
     * Frees a running slot for a task that is being resumed: the task is cancelled, set back to 0,
     * added to the tail of the waiting queue and saved, so a later scheduleUploads starts it
     * again. The uploader is cancelled even when the task is not in runningTasks, but the state
     * change, database write and listener call happen only when it is.
     */
    private suspend fun pauseRunningTaskForResume(info: MaterialUploadTaskInfo?) {
        info ?: return
        getUploaderByType(info.type).cancel(getUploadName(info))

        if (runningTasks.contains(info)) {
            runningTasks.remove(info)
            info.uploaded_state = 0
            enqueueTask(info)
            updateTaskInfo(info)
            notifyUploadWaitOrPause(info)
        }
    }

    /**
     * Marks the task as uploading, saves it and notifies listeners before handing the file to the
     * matching uploader. The upload name passed here is the same key that pauseOssTask and
     * removeTask later pass to cancel, so both must come from getUploadName. Exceptions thrown
     * while starting are only logged.
     */
    private suspend fun startUploadTask(task: MaterialUploadTaskInfo) {
        try {
            task.apply { uploaded_state = 1 }
            updateTaskInfo(task)

            notifyUploadStart(task)

            val uploader = if (task.type == 2) videoUploader else imageUploader

            uploader.upload(
                    task.local_url,
                    getUploadName(task),
                    { remoteUrl -> startPostGroupFileAdd(task, remoteUrl) })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs the insert on IO without waiting, so addUploadTasks returns before the rows exist.
     */
    private fun addTaskInfosToDatabase(infos: List<MaterialUploadTaskInfo>) {
        GlobalScope.launch(Dispatchers.IO) { MaterialUploadDatabaseHelper.insertMaterialUploadInfo(infos) }
    }

    /**
     * Skips a task already queued (by equals), so restoring from the database twice does not queue
     * it twice.
     */
    private fun enqueueTask(task: MaterialUploadTaskInfo) {
        if (!waitingQueue.contains(task)) {
            waitingQueue.add(task)
        }
    }

    suspend fun deleteTaskInfo(task: MaterialUploadTaskInfo) = withContext(Dispatchers.IO) {
        MaterialUploadDatabaseHelper.deleteMaterialUploadInfo(task)
    }

    /**
     * Example: a blank name with local_url "/sdcard/a.mp4" gives the 32-character MD5 hex of that
     * path followed by ".mp4".
     */
    private fun getUploadName(task: MaterialUploadTaskInfo): String {
        return if (task.name.isNotBlank()) {
            task.name
        } else {
            val fileExt = FileUtils.getFileExtension(task.local_url)
            EncryptUtils.encryptMD5ToString(task.local_url) + "." + fileExt
        }
    }

    /**
     * Video tasks get type 2 and start in state 0; the thumbnail path, when present, becomes the
     * cover.
     */
    private fun createVideoTask(programId: Long, groupId: Long, videoInfo: SimpleVideoInfo, size: Long): MaterialUploadTaskInfo {
        return MaterialUploadTaskInfo().apply {
            program_id = programId
            group_id = groupId
            name = videoInfo.fileName
            uploaded_state = 0
            this.size = size
            type = 2
            cover_url = videoInfo.thumbPath ?: ""
            local_url = videoInfo.filePath
        }
    }

    /**
     * Image tasks get type 1, and the local path serves as both cover_url and local_url.
     */
    private fun createImageTask(programId: Long, groupId: Long, imageInfo: LocalMedia, size: Long): MaterialUploadTaskInfo {
        return MaterialUploadTaskInfo().apply {
            program_id = programId
            group_id = groupId
            uploaded_state = 0
            this.size = size
            name = imageInfo.displayName
            type = 1
            cover_url = imageInfo.path
            local_url = imageInfo.path
        }
    }

    /**
     * 根据任务类型选择上传器
     */
    private fun getUploaderByType(type: Int): AbsUploader = if (type == 2) videoUploader else imageUploader

    suspend fun notifyUploadProgress(task: MaterialUploadTaskInfo, progress: Int, currentSize: Long, totalSize: Long) = withContext(Dispatchers.Main) {
        listeners.forEach { it.onUploadProgressChange(task, progress, currentSize, totalSize) }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Removes this object from the network helper and EventBus, releases both uploaders and
        // drops all listeners; the queued and running tasks stay in memory.
        Dispatchers.IO.cancel()
        NetChangeHelper.removeNetChangeListener(this)
        videoUploader.release()
        imageUploader.release()
        listeners.clear()
        EventBus.getDefault().unregister(MaterialUploadManager)
    }

    /**
     * 暂停任务
     */
    suspend fun pauseOssTask(task: MaterialUploadTaskInfo?) {
        task ?: return
        if (runningTasks.contains(task)) {
            // The entry in runningTasks may be a separate instance equal to task, so both get
            // state 2 before the row is saved.
            runningTasks[runningTasks.indexOf(task)].uploaded_state = 2
            task.uploaded_state = 2
            updateTaskInfo(task)

            runningTasks.remove(task)
            getUploaderByType(task.type).cancel(getUploadName(task))

            // Fills the freed slot from the waiting queue. A paused task is not in that queue, so
            // it stays paused until resumeUpload or resetUploadTask adds it back.
            scheduleUploads(false)
        }
    }

    /**
     * 移除任务
     * 需要取消和删除素材对应的上传关系记录
     */
    suspend fun removeTask(task: MaterialUploadTaskInfo) = withContext(Dispatchers.IO) {
        // Works on IO. The task is dropped from memory and cancelled, then its row is deleted and
        // listeners are told on the main thread.
        waitingQueue.remove(task)
        runningTasks.remove(task)
        getUploaderByType(task.type).cancel(getUploadName(task))
        deleteTaskInfo(task)
        notifyUploadCanceled(task)
    }

    fun removeListener(listener: UploadListener) {
        listeners.remove(listener)
    }


    /**
     * 重新上传任务
     */
    suspend fun resetUploadTask(task: MaterialUploadTaskInfo?) {
        task ?: return
        // Example: with four tasks running and task not among them, runningTasks[0] goes back to
        // the waiting queue so task can take the fourth slot.
        if (runningTasks.size >= 4 && !runningTasks.contains(task)) {
            pauseRunningTaskForResume(runningTasks[0])
        }

        if (waitingQueue.isNotEmpty()) {
            waitingQueue.remove(task)
        }
        // State 0 in runningTasks makes the following scheduleUploads(false) start the task, even
        // if it was paused.
        task.uploaded_state = 0
        runningTasks.add(task)
        scheduleUploads(false)
    }

    /**
     * 1、移除已经上传成功的任务
     * 2、重新添加未成功的任务到等待上传队列
     * 3、重新启动上传器
     */
    suspend fun restoreUploadTasks() {
        // getAllMaterialUploadInfo may return null; then nothing is queued or deleted, and only
        // the uploaders restart.
        val infos = MaterialUploadDatabaseHelper.getAllMaterialUploadInfo()
        val finishTasks = mutableListOf<MaterialUploadTaskInfo>()
        infos?.forEach {
            // State 3 marks a finished upload; such rows are deleted, and every other state is
            // queued again unless the task is already running.
            if (it.uploaded_state == 3) {
                finishTasks.add(it)
            } else if (!runningTasks.contains(it)) {
                enqueueTask(it)
            }
        }
        if (finishTasks.isNotEmpty()) {
            MaterialUploadDatabaseHelper.deleteAllMaterialUploadInfo(finishTasks)
        }
        // Passes force=true into the callbacks given to both uploaders.
        restartUploaders(true)
    }

    /**
     * 恢复任务
     */
    suspend fun resumeUpload(task: MaterialUploadTaskInfo) {
        // Same steps as resetUploadTask, but without its null check on task.
        if (runningTasks.size >= 4 && !runningTasks.contains(task)) {
            pauseRunningTaskForResume(runningTasks[0])
        }
        if (waitingQueue.isNotEmpty()) {
            waitingQueue.remove(task)
        }
        task.uploaded_state = 0
        runningTasks.add(task)
        scheduleUploads(false)
    }

    /**
     * 开启新任务，批量开启
     * 1、从等待队列中将任务添加到运行队列中，直到运行队列中达到最大任务数量
     */
    @Synchronized
    fun scheduleUploads(force: Boolean) {
        // Example: running [A in state 1, B in state 2] and queue [C, D, E]. C and D are added and
        // E waits; force false starts C and D, while force true starts B, C and D.
        val uploading = runningTasks.filter { it.uploaded_state == 1 }
        while (runningTasks.size < 4 && waitingQueue.isNotEmpty()) {
            val task = waitingQueue.poll()
            // poll can still return null if another thread empties the concurrent queue after the
            // isNotEmpty check.
            if (task != null) {
                runningTasks.add(task)
            }
        }
        // Uploads start only for running tasks in state 0 unless force is set, so paused (2) or
        // already started (1) tasks are not restarted by a normal schedule; force restarts them,
        // except those already uploading before this schedule. The tasks are picked and
        // marked started here, under the lock, so two schedules in quick succession (each finished
        // upload schedules the next) cannot both start the same task.
        val tasks = runningTasks.filter { force && it !in uploading || it.uploaded_state == 0 }.onEach { it.uploaded_state = 1 }
        // The coroutine runs on the default dispatcher and calls startUploadTask for each picked
        // task in list order.
        GlobalScope.launch {
            tasks.forEach { startUploadTask(it) }
        }
    }

	    /**
	     * OSS上传完成，通知服务器添加素材
	     */
	    fun startPostGroupFileAdd(task: MaterialUploadTaskInfo, romoteUrl: String) {
	        // If getService or addGroupFile returns null, no request is sent and no callback runs
	        // for this task.
	        val commonApiService = NET.getService(CommodityApiService::class.java)
	        // Images send the remote URL again as the cover argument; videos send null there.
	        commonApiService?.addGroupFile(
	            task.type,
	            romoteUrl,
	            if (task.type == 1) romoteUrl else null,
	            task.size,
	            task.name,
	            task.content,
	            task.program_id,
	            task.group_id
	        )?.let {
	            it.requestResp(callback = startPostGroupFileAddCallback(task))
	        }
	    }

	    suspend fun updateTaskInfo(task: MaterialUploadTaskInfo) = withContext(Dispatchers.IO) {
	        MaterialUploadDatabaseHelper.updateMaterialUploadInfo(task)
	    }

	    /**
	     * Videos are queued before images, so they are taken first. This method only queues and
	     * stores the tasks, and they start on the next scheduleUploads.
	     */
	    fun addUploadTasks(programId: Long, groupId: Long, videoInfos: List<SimpleVideoInfo>, images: List<LocalMedia>) {
	        val tempList = mutableListOf<MaterialUploadTaskInfo>()
	        videoInfos.forEach {
	            val videoTask = createVideoTask(programId, groupId, it, it.size)
	            tempList.add(videoTask)
	            enqueueTask(videoTask)
	        }
	        images.forEach {
	            val imgTask = createImageTask(programId, groupId, it, it.mediaSize)
	            tempList.add(imgTask)
	            enqueueTask(imgTask)
	        }
	        addTaskInfosToDatabase(tempList)
	    }

    fun addListener(listener: UploadListener) {
        listeners.add(listener)
    }

    @Subscribe
    fun onEventUserInfo(event: UserEvt) {
        // Any login or logout reloads tasks from the database on IO; other user events are
        // ignored.
        if (event.isUserLogin || event.isUserLogout) {
            GlobalScope.launch(Dispatchers.IO) { restoreUploadTasks() }
        }
    }

    /**
     * Example: two queued tasks and one running task for the program give 3.
     */
    fun countTasksForProgram(programId: Long): Int {
        var count = 0
        count += waitingQueue.filter { it.program_id == programId }.size
        count += runningTasks.filter { it.program_id == programId }.size
        return count
    }

    /**
     * force goes into each uploader's callback. If the video restart throws, the error is logged
     * and the image uploader is not restarted.
     */
    fun restartUploaders(force: Boolean) {
        try {
            videoUploader.restart(VideoUploadCallback(force),true)
            imageUploader.restart(ImageUploadCallback(force),true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onNetDisconnected() {

    }

    override fun onNetChangeToWifi(wifiEnabled: Boolean) {

    }

    override fun onNetChangeToMobile(iSMobileEnabled: Boolean) {

    }
}
