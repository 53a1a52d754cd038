/*
 * Singleton download proxy for XUpdate that runs downloads through the library's DownloadService.
 * startDownload binds the service, and once it connects the binder is kept and told to start.
 * Because the object is shared, backgroundDownload and cancelDownload act on the binder and
 * connection from the latest startDownload.
 */
package com.talrira.mxbaking.update

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.talrira.mxbaking.UpdateParser
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateDownloader
import com.xuexiang.xupdate.service.DownloadService
import com.xuexiang.xupdate.service.OnFileDownloadListener

object XUpdateCusDownloader: IUpdateDownloader {

    private var downloadBinder: DownloadService.DownloadBinder? = null
    private var serviceConnection: ServiceConnection? = null
    private var isBound = false

    override fun startDownload(
        updateEntity: UpdateEntity,
        downloadListener: OnFileDownloadListener?
    ) {
        // Each call replaces the previous connection, and isBound follows the connect and
        // disconnect callbacks.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                isBound = true
                bindAndStart(service as DownloadService.DownloadBinder, updateEntity, downloadListener)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                isBound = false
            }
        }
        DownloadService.bindService(serviceConnection)
    }

    private fun bindAndStart(
        downloadBinder: DownloadService.DownloadBinder,
        updateEntity: UpdateEntity,
        downLoadListener: OnFileDownloadListener?
    ) {
        this.downloadBinder = downloadBinder
        downloadBinder.start(updateEntity, downLoadListener)
    }

    override fun backgroundDownload() {
        downloadBinder?.run {
            // Before the service connects, the binder is null and nothing happens. The
            // notification is shown only when UpdateParser.isNotificationShown() returns true.
            if (UpdateParser.isNotificationShown()) {
                downloadBinder?.showNotification()
            }
        }
    }

    override fun cancelDownload() {
        downloadBinder?.stop("取消下载")
        if (isBound && serviceConnection != null) {
            XUpdate.getContext().unbindService(serviceConnection!!)
            // This is reset by hand because Android does not call onServiceDisconnected after an
            // explicit unbind.
            isBound = false
        }
    }
}
