package com.talrira.commonsdk.utils

import java.net.URLEncoder

/**
 * The actionParam of a custom message travels URL-encoded; the receivers read it back with
 * URLDecoder.decode(s, "UTF-8").
 */
object ActionParamUtils {
    /**
     * Null is sent as an empty string. Spaces become '+'.
     */
    @JvmStatic fun encode(param: String?): String = URLEncoder.encode(param.orEmpty(), "UTF-8")
}
