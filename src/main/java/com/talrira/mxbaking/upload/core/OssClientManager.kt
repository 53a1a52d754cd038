/*
 * Runs OSS uploads of images and videos by folding each request into a task keyed by local path
 * and remote name, where every logger waiting on it is collected. One uploader per type is created
 * on first use and runs the task. A task that already succeeded answers new loggers with its URL
 * instead of uploading again. A task is dropped once its last logger leaves. onCreate must run
 * first, and a logout event clears the uploaders' param models.
 */
package com.talrira.mxbaking.upload.core

import android.app.Application
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.core.util.valueIterator
import com.jess.arms.integration.EventBusManager
import com.jess.arms.utils.ArmsUtils
import com.talrira.commonsdk.utils.hashedFileName
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.mxbaking.upload.core.component.DaggerUploadComponent
import com.talrira.mxbaking.upload.core.component.UploadComponent
import com.talrira.mxbaking.upload.core.entity.OssUploadTask
import com.talrira.mxbaking.upload.core.listener.UploadLifecycleListener
import com.talrira.mxbaking.upload.core.listener.UploadLogger
import com.talrira.mxbaking.upload.core.model.OssManageModel
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import org.greenrobot.eventbus.Subscribe

/**
 * Single instance; every uploader reaches its param model here, so onCreate must
 * inject before any upload runs.
 */
object OssClientManager {

    private val TAG = OssClientManager::class.java.simpleName
    private var mOssManageComponent: UploadComponent? = null
    /**
     * One uploader per type (0 image, 1 video), reused after its first creation.
     */
    private val mUploadList = SparseArray<AbsUploader>()
    /**
     * Keyed by hash(filePath, remoteName); an entry is removed when its last logger leaves.
     */
    private val mTasks = SparseArray<OssUploadTask>()
    private val mListeners = SparseArray<UploadLifecycleListener>()
    lateinit var ossManageModel: OssManageModel
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * Returns the stored task only if both its path and its name match, so a colliding pair is not
     * mistaken for it; returns null if either argument is null.
     */
    private fun hasTheTaskAlready(localPath: String?, creator: String?): OssUploadTask? {
        localPath ?: return null
        creator ?: return null
        return mTasks.get(hash(localPath, creator)).takeIf {
            localPath == it?.filePath
                    && creator == it?.remoteName
        }
    }

    /**
     * Nulls count as 0; for example hash("a", "b") = 97 * 31 + 98 = 3105.
     */
    private fun hash(localPath: String?, creator: String?): Int {
        return (localPath?.hashCode() ?: 0) * 31 + (creator?.hashCode() ?: 0)
    }

    /**
     * Later calls for a known type keep the cached uploader and ignore key and callback.
     */
    private fun init(key: Int, type: Int, callback: UploadLogger?) {
        var uploader = mUploadList.get(type)
        if (uploader == null) {
            uploader = initUploader(key, type, callback)
            mUploadList.put(type, uploader)
        }
    }

    private fun initUploader(key: Int, type: Int, callback: UploadLogger?): AbsUploader {
        // type 1 uploads videos, any other type uploads images
        val uploader = if (type == 1) VideoUploader() else ImageUploader()
        try {
            // The uploader holds the listener weakly, so a strong reference is kept per type in
            // mListeners.
            val listener = object : UploadLifecycleListener {
                override fun onFinish() {
                    mTasks.get(key)?.let {
                        callback?.logEvent(it.filePath, it.remoteName)
                    }
                }

                override fun onError(e: Throwable) {
                    mTasks.get(key)?.let {
                        callback?.logInfo(it.filePath, it.remoteName)
                    }
                }
            }
            mListeners.put(type, listener)
            uploader.init(WeakUploadListener(listener))
        } catch (e: Exception) {
            e.printStackTrace()
            mTasks.get(key)?.let {
                callback?.logInfo(it.filePath, it.remoteName)
            }
        }
        return uploader;
    }

    private fun selectUploadType(key: Int, type: Int, callback: UploadLogger?): AbsUploader? {
        init(key, type, callback)
        return mUploadList.get(type)
    }

    private fun upload(type: Int, localPath: String?, creator: String?, callback: UploadLogger?) {
        var task: OssUploadTask? = null
        // A null or blank path registers no task, and the uploader receives null.
        if (!localPath.isNullOrBlank()) {
            task = hasTheTaskAlready(localPath, creator)
            if (task != null) {
                task.addCallback(callback)
                // The new logger joins the existing task, with duplicates ignored; a succeeded
                // task reports its URL and skips the upload, otherwise the same task uploads
                // again.
                if (task.taskSucc) {
                    callback?.logMessage(localPath, creator, task.remoteUrl)
                    return
                }
            } else {
                task = OssUploadTask(filePath = localPath, remoteName = creator)
                task.addCallback(callback)
                mTasks.put(hash(localPath, creator), task);
            }
        }

        val uploader = selectUploadType(hash(localPath, creator), type, callback)
        uploader?.upload(task)
    }

    fun cancelTask(callback: UploadLogger?, localPath: String?, creator: String?) {
        callback ?: return
        val task = hasTheTaskAlready(localPath, creator)
        // Has an effect only if this logger was attached; the task is dropped when it was the last
        // logger, and the logger receives logDebug.
        if (task?.removeCallback(callback) == true) {
            if (task.callbacks.isEmpty()) {
                mTasks.remove(hash(localPath, creator))
            }
            callback.logDebug(localPath, creator)
        }
    }

    /**
     * Same as cancelTask, but the logger is not notified.
     */
    fun removeTask(callback: UploadLogger?, localPath: String?, creator: String?) {
        callback ?: return
        var task = hasTheTaskAlready(localPath, creator)
        if (task?.removeCallback(callback) == true) {
            if (task.callbacks.isEmpty()) {
                mTasks.remove(hash(localPath, creator))
            }
        }
    }

    fun dettach(callback: UploadLogger?) {
        callback ?: return
        val iterator = mTasks.valueIterator()
        // Keys are removed after the loop, so the array does not change while it is iterated.
        val keys = mutableListOf<Int>()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.callbacks.remove(callback) && item.callbacks.isEmpty()) {
                keys.add(hash(item.filePath, item.remoteName))
            }
        }
        keys.forEach {
            mTasks.remove(it)
        }
    }

    /**
     * By default, creator is derived from the path; it becomes the remote name and half of the
     * task key.
     */
    fun uploadImage(localPath: String?, creator: String? = hashedFileName(localPath), callback: UploadLogger?) {
        upload(0, localPath, creator, callback)
    }

    fun uploadVideo(localPath: String?, creator: String? = hashedFileName(localPath), callback: UploadLogger?) {
        upload(1, localPath, creator, callback)
    }


    /**
     * ossManageModel is lateinit and throws if it is read before it is assigned.
     */
    fun onCreate(application: Application) {
        mOssManageComponent = DaggerUploadComponent
                .builder()
                .appComponent(ArmsUtils.obtainAppComponentFromContext(application))
                .build().also {
                    it.inject(this)
                }
        EventBusManager.getInstance().register(this)
    }

    /**
     * Cached uploaders and tasks stay in place.
     */
    fun onTerminate() {
        mOssManageComponent = null
        EventBusManager.getInstance().unregister(this)
    }

    @Subscribe
    fun onEventUserInfo(event: UserEvt) {
        // Tasks and listeners are kept; only each uploader's paramModel is cleared.
        if (event.isUserLogout) {
            mUploadList.forEach { key, absUploader ->
                absUploader.paramModel = null
            }
        }
    }
}
