package com.talrira.commonsdk.utils

import com.blankj.utilcode.util.ConvertUtils

/**
 * 本地文件：素材下载路径、本地地址判断、文件大小显示。
 */
object FileUtil {
    /**
     * 素材下载后的本地路径：type 对应 DirectoryManager 的外部目录，文件名为 URL 的 MD5 名。
     */
    @JvmStatic
    fun getLocalFile(url: String, type: Int): String = buildFilePathForName(buildHashedFileName(url), type)

    @JvmStatic
    fun hasLocalFile(url: String, type: Int): Boolean = isFileExisting(getLocalFile(url, type))

    /** 指向本机文件的地址：绝对路径或 file:// */
    @JvmStatic
    fun isLocalUrl(url: String?): Boolean = url != null && (url.startsWith("/") || url.startsWith("file://"))

    @JvmStatic
    fun toLocalPath(url: String): String = url.removePrefix("file://")

    /**
     * The Number is truncated to a Long first, so 1536.9 is formatted as 1536 bytes.
     */
    @JvmStatic
    fun formatFileSize(size: Number): String? = ConvertUtils.byte2FitMemorySize(size.toLong())
}
