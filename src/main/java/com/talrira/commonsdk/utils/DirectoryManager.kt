/*
 * Maps a numeric file type to a subdirectory path, creates that directory if it is absent, and
 * returns the path as a string. getCacheDirectory puts the folder under the application's internal
 * cache directory. getExternalDirectory puts it under the external storage root, inside a folder
 * named by FileOperateUtils.DIR_NAME. Both use the same mapping: 0 is Image, 1 is Video, 2 is
 * Music and any other value is Other.
 */
package com.talrira.commonsdk.utils

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.talrira.commonsdk.base.AppConfig
import java.io.File

object DirectoryManager {
    /**
     * The path is returned whatever directory creation reports, so callers get a string even if
     * the folder could not be made.
     */
    fun getCacheDirectory(fileType: Int): String {
        return when (fileType){
            0 ->{
                //图片
                (AppConfig.getApplication().getCacheDir().absolutePath + "/Image").also {
                    // mkdirs returns false both on failure and when the folder already exists, so
                    // a false in this log is not by itself an error.
                    LogHelper.logDebug(this@DirectoryManager, "文件夹$it 创建结果"+ File(it).mkdirs())
                }
            }
            1->{
                //视频
                (AppConfig.getApplication().getCacheDir().absolutePath + "/Video").also {
                    FileUtils.createOrExistsDir(it)
                }
            }
            2->{
                //音频
                (AppConfig.getApplication().getCacheDir().absolutePath + "/Music").also {
                    FileUtils.createOrExistsDir(it)
                }
            }
            else->{
                //其他
                (AppConfig.getApplication().getCacheDir().absolutePath + "/Other").also {
                    FileUtils.createOrExistsDir(it)
                }
            }
        }
    }

    fun getExternalDirectory(fileType: Int): String {
        // The root is read on every call, so each returned path reflects the current storage
        // location.
        val externalStorageDirectory = Environment.getExternalStorageDirectory().absolutePath
        return when (fileType) {
            0 -> {
                //图片
                "$externalStorageDirectory/${FileOperateUtils.DIR_NAME}/Image".also {
                    LogHelper.logDebug(this@DirectoryManager, "文件夹$it 创建结果"+ File(it).mkdirs())
                }
            }
            1 -> {
                //视频
                "$externalStorageDirectory/${FileOperateUtils.DIR_NAME}/Video".also {
                    FileUtils.createOrExistsDir(it)
                }
            }
            2 -> {
                //音频
                 "$externalStorageDirectory/${FileOperateUtils.DIR_NAME}/Music".also {
                    FileUtils.createOrExistsDir(it)
                }
            }
            else -> {
                //其他
                "$externalStorageDirectory/${FileOperateUtils.DIR_NAME}/Other".also {
                    FileUtils.createOrExistsDir(it)
                }
            }

        }
    }
}
