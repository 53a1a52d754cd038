/*
 * Creates and starts download tasks, and turns a downloaded zip of subtitles into a SQLite file in
 * the app's database directory. localLrcFile and unZipLrcFile build the same target path by
 * replacing ".zip" with ".sqlite" in the file name, so a file unpacked by one is found by the
 * other. For example, "a.zip" maps to getDatabasePath("a.sqlite").
 */
package com.talrira.mxbaking.manage

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.talrira.mxbaking.download.DownloadManager
import com.talrira.mxbaking.download.DownloadTaskCreator
import java.io.File

object VideoMsgManager {

    /**
     * 开始下载
     */
    fun downloadFile(remoteUrl: String, fileName: String): DownloadTaskInfo {
        // The task is created first and then handed to DownloadManager, and that same object is
        // returned to the caller.
        val downloadTaskInfo = DownloadTaskCreator.create(remoteUrl, fileName)
        DownloadManager.startDownload(downloadTaskInfo)
        return downloadTaskInfo
    }

    /**
     * 获取文件本地地址 lrc
     */
    fun localLrcFile(fileName: String?): File? {
        // A null, empty or whitespace-only name returns null before any path is built.
        if(fileName.isNullOrBlank()) return null
        val dbName = fileName.replace(".zip", ".sqlite")
        // Returns the path whether or not the file exists yet, so callers must check exists()
        // themselves.
        val destUrl = AppContextProvider.get().getDatabasePath(dbName)
        LogUtil.d(VideoMsgManager,"localLrcFile fileName:===$fileName===dest path:===${destUrl.absolutePath}" )
        return destUrl
    }

    /**
     * 解压字幕文件
     */
    fun unZipLrcFile(localUrl: String) : String? {
        val file = File(localUrl)
        // A missing archive returns null and nothing is created.
        if(!file.exists()) return null
        val sourcePath = File(localUrl).name
        val dbName = sourcePath.replace(".zip", ".sqlite")
        val destUrl = AppContextProvider.get().getDatabasePath(dbName)
        val destPath = destUrl.absolutePath
        LogUtil.d(VideoMsgManager,"unZipLrcFile destUrl:===$destPath=====")
        // An existing database is reused as is, so the zip is not unpacked a second time.
        if(destUrl.exists()) return destUrl.absolutePath
        FileUtils.createOrExistsDir(destUrl.parent)
        LogUtil.d(VideoMsgManager, "解压数据库")
        val dirName = FileUtils.getDirName(file)
        // The archive must hold an entry named subtitle.sqlite at its root, which is unpacked next
        // to the zip.
        val zipSqliteFile = File(dirName, "subtitle.sqlite")
        //解压文件
        ZipUtils.unzipFile(file.absolutePath, dirName)
        // If the move fails, null is returned and the zip is kept.
        if (!FileUtils.move(zipSqliteFile, File(destPath))) return null
        // The zip is deleted only after a successful move.
        FileUtils.delete(file)
        return destUrl.absolutePath
    }

}
