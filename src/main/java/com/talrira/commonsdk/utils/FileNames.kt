package com.talrira.commonsdk.utils

import com.blankj.utilcode.util.EncryptUtils

/**
 * 为资源路径生成路径名
 *
 * @param url           资源路径
 * @param specifySuffix 指定后缀
 * @return String       生成资源名称
 */
fun hashedFileName(url: String?, specifySuffix: String = ""): String {
    // Null or blank URLs give an empty name, with no suffix.
    if (null == url || url.isBlank()) {
        return ""
    }
    // Pass the suffix without a dot, because the dot is added here.
    var suffix = specifySuffix
    // When the URL has no extension either, the name ends in a bare dot.
    if (suffix.isBlank()) {
        // An empty or blank suffix falls back to the URL's own extension.
        suffix = getUrlFileExtension(url).orEmpty()
    }
    // The URL is trimmed before hashing, so " a.png " and "a.png" give the same MD5 hex name plus
    // ".png".
    return EncryptUtils.encryptMD5ToString(url.trim()) + "." + suffix
}
