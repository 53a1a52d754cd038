/*
 * Delivers the cache file's absolute path string to the callback.
 */
package com.talrira.commonservice.utils

import java.io.File

internal fun processViewCacheCallback(callback: (String?) -> Unit, cacheFile: File) {
    callback(cacheFile.absolutePath)
}
