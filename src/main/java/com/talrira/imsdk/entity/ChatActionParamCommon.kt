/*
 * Carries a subject, question and content items, and derives either the first type-1 item's text
 * or a preview pair of value and content type.
 */
package com.talrira.imsdk.entity

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.entity.PostContentInfo

/**
 * 通用图片文字类型参数
 */
class ChatActionParamCommon(
    var subject: String? = null,
    var question: String? = null,
    var content: List<PostContentInfo>?) {

    /**
     * Null when content is null or holds no item of type 1.
     */
    fun getTextContent(): String? {
        return content?.firstOrNull { it.type == 1 }?.text
    }

    fun getContentPair(): Pair<String?, Int> {
        var coverUrl: String? = null // 封面/图片链接或文字内容;
        var contentType = 1 // 类型, 默认为文字
        // The first type-3 item with a nonblank video cover, or any type-2 item, ends the scan;
        // otherwise the last nonblank text wins, so texts a then b give (b, 1) and empty content
        // gives (null, 1).
        for (contentInfo in content.orEmpty()) {
            when {
                contentInfo.type == 3 && contentInfo.video?.image_url.isNullOrBlank().not() -> {
                    coverUrl = contentInfo.video?.image_url.orDefault()
                    contentType = 3
                    break
                }
                contentInfo.type == 2 -> {
                    coverUrl = contentInfo.image?.image_url.orDefault()
                    contentType = 2
                    break
                }
                contentInfo.text.isNullOrBlank().not() -> {
                    coverUrl = contentInfo.text
                    contentType = 1
                }
            }
        }
        return Pair(coverUrl, contentType)
    }
}
