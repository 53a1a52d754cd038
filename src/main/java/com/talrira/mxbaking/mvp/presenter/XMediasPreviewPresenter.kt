/*
 * Saves a preview image and makes it visible to the system media scanner by trying sources in
 * order. It first checks for an existing file at the URL-derived cache path, then copies the
 * bean's cacheFile or Glide's disk cache to that path, and finally downloads the image through
 * TaskFactory and rxdownload4. Disk work runs in a GlobalScope coroutine on the IO dispatcher,
 * switching to Main for toasts. The download is observed on the main thread and registered through
 * addDisposable. Each success path triggers a scan before reporting.
 */
package com.talrira.mxbaking.mvp.presenter

import com.blankj.utilcode.util.FileUtils
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.MediaPathUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.view.drag.img.ImageUtilEx
import com.talrira.mxbaking.contract.XMediasPreviewDataSource
import com.talrira.mxbaking.contract.XMediasPreviewView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

class XMediasPreviewPresenter(model: XMediasPreviewDataSource, rootView: XMediasPreviewView) : MxBasePresenter<XMediasPreviewDataSource, XMediasPreviewView>(model, rootView) {

    fun downloadPic(m: MediaBean) {
        // 优先使用本地或 Glide 缓存，否则从网络下载
        val url = m.cover.stringOrDefault()
        val destF = MediaPathUtils.buildCacheFilePath(url)
        // Fast path on the calling thread: if destF already exists, only a rescan and toast are
        // needed and no coroutine is started.
        if (MediaPathUtils.isFileExisting(destF)) {
            FileUtils.notifySystemToScan(File(destF))
            ToastUtils.showSuccess("已保存到相册")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // cacheFile wins; Glide's cache is consulted only when it is null or blank, and a
            // missing Glide entry leaves filePath null.
            var filePath = m.cacheFile
            if (filePath.isNullOrBlank()) {
                val file = ImageUtilEx.getGlideCacheFile(url)
                filePath = file?.absolutePath

            }
            var handled = false
            // Only existing files ending in .0 take this branch; any other non-blank path,
            // including a .0 path that does not exist, falls to the branch below.
            if (filePath != null && filePath.endsWith(".0") && MediaPathUtils.isFileExisting(filePath)) {
                LogHelper.logDebug(this, "gide 缓存：====$filePath")
                FileUtils.copy(filePath, destF)
                // Success is judged by destF existing after the copy, not by the copy call's
                // result.
                if (File(destF).exists()) {
                    handled = true

                    FileUtils.notifySystemToScan(File(destF))
                    // The toast needs the main thread, so the coroutine switches context just for
                    // the message.
                    withContext(Dispatchers.Main) {
                        ToastUtils.showSuccess("已保存到相册")
                    }
                }
            } else if (!filePath.isNullOrBlank()) {
                LogHelper.logDebug(this, "本地 缓存：====$filePath")
                val file = File(filePath)
                // The cached file is copied to destF, and success is reported only once destF
                // exists.
                if (file.exists()) FileUtils.copy(filePath, destF)
                if (File(destF).exists()) {
                    handled = true
                    FileUtils.notifySystemToScan(File(destF))
                    withContext(Dispatchers.Main) {
                        ToastUtils.showSuccess("已保存到相册")
                    }
                }
            }

            // Reached when no cached source produced destF, for example when cacheFile is blank
            // and Glide returned no file.
            if (!handled) {
                if (m.needTimLoader) {
                    ToastUtils.showError("图片下载功能暂不可用（IM功能已移除）")
                } else {
                    val task = TaskFactory.createTask(url)
                    // Progress, completion and error callbacks arrive on the main thread, so the
                    // toasts inside them need no context switch.
                    val disposable = task.download()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onNext = {
                                LogHelper.logDebug(this, "下载进度为：" + it.percentStr())
                            },
                            onComplete = {
                                LogHelper.logDebug(this, "下载完成")
                                FileUtils.notifySystemToScan(task.file())
                                ToastUtils.showSuccess("已保存到相册")
                            },
                            onError = {
                                LogHelper.logDebug(this, "下载失败")
                                ToastUtils.showError("保存失败")
                            })
                    addDisposable(disposable)
                }
            }
        }
    }

}
