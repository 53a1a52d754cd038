package com.talrira.commonsdk.extend

/**
 * Counts each character whose default encoding takes 3 bytes as 2 and others as 1. With maxByte 5,
 * "ab中文" counts 1,2,4,6, so "ab中" is returned.
 */
fun String?.truncateByBytes(maxByte: Int): String? {
    if (this == null) {
        return null
    }
    // Blank input, including whitespace-only, becomes "" rather than being truncated.
    if (this.isBlank()) {
        return ""
    }
    val len = this.length
    if (len <= 0) {
        return this
    }
    var count = 0
    for (i in 0 until len) {
        val char = substring(i, i + 1)
        // Each UTF-16 unit is encoded on its own.
        val bytes = char.toByteArray()
        // 三字节字符按两个长度计算
        if (bytes.size == 3) {
            count++
        }
        count++

        when {
            // Stops before the character that would pass the limit, so it is never split.
            count > maxByte -> {
                // If the unit over the limit is the low half of a pair, the cut goes before its
                // high half, so no lone surrogate is left.
                return substring(0, if (i > 0 && Character.isSurrogatePair(this[i - 1], this[i])) i - 1 else i)
            }
            i + 1 >= len -> {
                return substring(0, len)
            }
        }
    }
    return this
}

/**
 * The URL-decoded text of an (encoded) action url; "" for null, the text itself when it does not
 * decode.
 */
fun String?.parseUrl(): String = try {
    // URLDecoder follows form encoding, so '+' also becomes a space. A bad escape such as a lone
    // "%" returns the input.
    java.net.URLDecoder.decode(this.orEmpty(), "UTF-8")
} catch (e: Exception) {
    this.orEmpty()
}
