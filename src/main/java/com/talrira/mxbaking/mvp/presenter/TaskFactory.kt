/*
 * Turns a download URL into an rxdownload4 Task, with name fields derived from the URL and the
 * folder taken from DirectoryManager's cache directory; createTask is the only public entry and
 * delegates to buildTask.
 */
package com.talrira.mxbaking.mvp.presenter

import com.blankj.utilcode.util.EncryptUtils
import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.commonsdk.utils.MediaPathUtils
import zlc.season.rxdownload4.task.Task

object TaskFactory {

    fun createTask(url:String):Task{
        return buildTask(url)
    }

    private fun buildTask(url: String): Task {
        // MD5 is deterministic, so the same URL always yields the same name string.
        val saveName = EncryptUtils.encryptMD5ToString(url)
        val savePath = MediaPathUtils.buildHashedFileName(url)
        val saveFolder = DirectoryManager.getCacheDirectory(0)
        return Task(url, saveName, savePath, saveFolder)
    }
}
