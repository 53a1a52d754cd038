/*
 * Acts as the XUpdate prompter. When an update is offered, it checks a saved ApkDownloadInfo
 * record and either resumes a partial download or shows an AppUpdateDialog. The record's url is
 * compared with the offered downloadUrl. A match with unfinished progress and an existing
 * ".download" file resumes at once, and a mismatch resets the record. downloadApk runs the proxy's
 * download and sends progress, completion and errors both to the saved record and to
 * currentDialog. showPrompt sets currentDialog and the dismiss listener clears it.
 */
package com.talrira.mxbaking

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ObjectUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.SP
import com.talrira.commonservice.entity.ApkDownloadInfo
import com.talrira.mxbaking.mvp.ui.fragment.AppUpdateDialog
import com.orhanobut.logger.Logger
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdatePrompter
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.service.OnFileDownloadListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CustomUpdatePrompter : IUpdatePrompter {

    private val tag = "CustomUpdatePrompter"

    /**
     * The dialog that download callbacks report to; while it is null, progress only reaches the
     * saved record.
     */
    var currentDialog: AppUpdateDialog? = null

    /**
     * True from the moment downloadApk is called until onCompleted or onError runs.
     */
    var downloading = false

    override fun showPrompt(updateEntity: UpdateEntity, updateProxy: IUpdateProxy, promptEntity: PromptEntity) {
        // A missing record is created from the offered version and url and saved, so the url
        // comparison below always has a record to compare against.
        var apkDownloadMemento = SP.Common.apkDownloadInfo
        if (apkDownloadMemento == null) {
            apkDownloadMemento = ApkDownloadInfo(updateEntity.versionName, updateEntity.downloadUrl)
            SP.Common.apkDownloadInfo = apkDownloadMemento
            LogHelper.logDebug(this, "showPrompt sp cache null!")
        }
        var skipDownload = false
        if (ObjectUtils.equals(apkDownloadMemento.url, updateEntity.downloadUrl)) {
            val desPath = apkDownloadMemento.desPath
            // Resuming needs a saved destination path and progress below 1f, so a finished
            // download (progress 1f) is not restarted here.
            if (!(desPath.isNullOrBlank()) && apkDownloadMemento.progress < 1f) {
                // 下载地址一样、已下载但未完成
                val file = File("$desPath.download")
                if (file.exists()) {
                    LogHelper.logDebug(this, "showPrompt sp desPath downloaded but not completed!")
                    downloadApk(updateProxy, updateEntity)
                    // A non-forced update reports error 2003 and returns without a dialog; a
                    // forced one also shows the dialog while the resumed download runs.
                    if (!updateEntity.isForce) {
                        _XUpdate.onUpdateError(2003)
                        skipDownload = true
                    }
                }
            }
        } else {
            // downloadUrl变了，清空原有的缓存
            LogHelper.logDebug(this, "showPrompt sp downloadUrl changed!")
            // Clearing desPath and progress stops a partial file from the old url being treated as
            // resumable.
            apkDownloadMemento.apply {
                url = updateEntity.downloadUrl
                desPath = null
                progress = 0f
            }
            SP.Common.apkDownloadInfo = apkDownloadMemento
        }
        if (skipDownload) return

        val activity = updateProxy.context
        // Only a FragmentActivity context gets a dialog, since display needs its
        // supportFragmentManager; any other context shows nothing.
        if (activity is FragmentActivity) {
            currentDialog = AppUpdateDialog().apply {
                setOnDismissListener {
                    onDialogDismiss(it)
                }
            }
            currentDialog?.display(activity.supportFragmentManager, updateEntity, DownloadClickHandler(updateProxy, updateEntity))
        }
    }

    private fun downloadApk(proxy: IUpdateProxy, entity: UpdateEntity) {
        downloading = true
        proxy.startDownload(entity, object : OnFileDownloadListener {
            override fun onStart() {
                Logger.t(tag).d("downloadApk onStart")
                downloading = true
            }

            override fun onProgress(progress: Float, total: Long) {
                val v = (progress * 100).toInt()
                Logger.t(tag).d("downloadApk onProgress:====$progress===total:===$total==v:==$v")
                // Progress is saved only when the truncated percent is a multiple of 5: 0.357
                // gives 35 and is saved, 0.37 gives 37 and is not.
                if (v % 5 == 0) {
                    SP.Common.apkDownloadInfo?.let {
                        it.progress = progress
                        SP.Common.apkDownloadInfo = it
                    }
                }
                currentDialog?.let {
                    // Dialog updates are launched on the main dispatcher, so UI work runs on the
                    // main thread whichever thread calls the listener.
                    GlobalScope.launch(Dispatchers.Main) {
                        it.updateDownloadProgress(progress)
                    }
                }
            }

            override fun onCompleted(file: File): Boolean {
                Logger.t(tag).d("downloadApk onCompleted file:====${file.absolutePath}")

                downloading = false
                currentDialog?.let {
                    GlobalScope.launch(Dispatchers.Main) {
                        it.finishDownload()
                    }
                }

                // Marking progress 1f makes the resume check in showPrompt skip this download next
                // time.
                SP.Common.apkDownloadInfo?.let {
                    it.progress = 1f
                    SP.Common.apkDownloadInfo = it
                }
                return true
            }

            override fun onError(throwable: Throwable) {
                downloading = false
                Logger.t(tag).d("downloadApk onError throwable:====${throwable.message}")
                currentDialog?.let {
                    GlobalScope.launch(Dispatchers.Main) {
                        it.failDownload()
                    }
                }
            }
        })
    }

    /**
     * A nested class holding the proxy and entity for the dialog's download button; each click
     * starts a new downloadApk call on the singleton.
     */
    class DownloadClickHandler(private val proxy: IUpdateProxy, private val entity: UpdateEntity) : AppUpdateDialog.DownloadListener {
        override fun onDownload() {
            Logger.t(tag).d("clickDownload")
            downloadApk(proxy, entity)
        }

    }

    /**
     * Clearing the reference stops later download callbacks from updating a dismissed dialog.
     */
    private fun onDialogDismiss(di: DialogInterface) {
        currentDialog = null
    }

}
