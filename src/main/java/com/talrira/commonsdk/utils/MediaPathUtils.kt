/*
 * Builds storage paths for downloaded or cached media. A URL is hashed with MD5 and given an
 * extension, taken from the URL or, failing that, from a media type code. The name is then placed
 * under a directory chosen by DirectoryManager. buildFilePathForName does the same placement for a
 * ready-made name, and isFileExisting checks the result on disk; the MediaPathUtils object
 * forwards the common calls with default arguments for Java callers.
 */
package com.talrira.commonsdk.utils

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.orhanobut.logger.Logger
import java.io.File

// 媒体文件路径辅助，统一生成目标文件或缓存文件的真实存储路径。

/**
 * 获取文件扩展名
 *
 * @param filePath 文件路径
 * @return 文件扩展名
 */
fun getUrlFileExtension(filePath: String?): String? {
    var oriFilePath = filePath
    // For URLs on one image host ending in the four-character suffix "@!mb", that suffix is cut
    // off before the extension is read.
    if(filePath != null && filePath.startsWith("http://pic.media-host.example") && filePath.endsWith("@!mb")){
        // 去掉图片处理后缀 "@!mb" 后再解析扩展名
        oriFilePath = filePath.substring(0,filePath.length-4)
        Logger.t("FileEx").d("fileExtension cur:==$filePath==ori:==$oriFilePath")
        return FileUtils.getFileExtension(oriFilePath)
    }
    return FileUtils.getFileExtension(oriFilePath)
}

/**
 * 构建缓存文件的绝对路径。
 */
@JvmOverloads
fun buildCacheFilePath(
    fileUrl: String,
    type: Int = 0,
    isUsePublicDirectory: Boolean = false,
    fallbackExtension: String? = extensionForType(type)
): String {
    // A blank URL yields an empty string rather than a path.
    if (fileUrl.isBlank()) return ""
    // A true flag selects DirectoryManager's cache directory; false selects its external
    // directory.
    val directory = if (isUsePublicDirectory) {
        DirectoryManager.getCacheDirectory(type)
    } else {
        DirectoryManager.getExternalDirectory(type)
    }
    return "$directory/${buildHashedFileName(fileUrl, fallbackExtension)}"
}

/**
 * 生成基于 URL MD5 的文件名。
 *
 * @param fileUrl           原始 URL
 * @param fallbackExtension 当无法解析出扩展名时使用的默认值
 */
fun buildHashedFileName(
    fileUrl: String,
    fallbackExtension: String? = ""
): String {
    val extension = getUrlFileExtension(fileUrl)
    // Example: a URL ending in "clip.mp4" gives "<md5>.mp4". A URL with no extension, built with
    // type 1 and the default fallback, also gives "<md5>.mp4".
    val safeExtension = if (extension.isNullOrBlank()) fallbackExtension else extension
    return EncryptUtils.encryptMD5ToString(fileUrl) + "." + safeExtension
}

/**
 * 构建指定文件名的绝对路径。
 */
@JvmOverloads
fun buildFilePathForName(
    fileName: String,
    type: Int = 0,
    isUsePublicDirectory: Boolean = false
): String {
    // A blank name yields an empty string rather than a path.
    if (fileName.isBlank()) return ""
    val directory = if (isUsePublicDirectory) {
        DirectoryManager.getCacheDirectory(type)
    } else {
        DirectoryManager.getExternalDirectory(type)
    }
    return "$directory/$fileName"
}

/**
 * 判断文件路径非空且其指向的文件存在。
 */
fun isFileExisting(filePath: String?): Boolean {
    if (filePath.isNullOrBlank()) return false
    return File(filePath).exists()
}

/**
 * Type 0 and any unknown type map to jpg, 1 to mp4 and 2 to mp3.
 */
private fun extensionForType(type: Int): String = when (type) {
    0 -> "jpg"
    1 -> "mp4"
    2 -> "mp3"
    else -> "jpg"
}

/**
 * The same calls, for callers that name MediaPathUtils.
 */
object MediaPathUtils {
    @JvmStatic
    fun buildCacheFilePath(fileUrl: String): String = com.talrira.commonsdk.utils.buildCacheFilePath(fileUrl)

    @JvmStatic
    fun buildHashedFileName(fileUrl: String): String = com.talrira.commonsdk.utils.buildHashedFileName(fileUrl)

    @JvmStatic
    fun isFileExisting(filePath: String?): Boolean = com.talrira.commonsdk.utils.isFileExisting(filePath)
}
