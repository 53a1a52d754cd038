/*
 * Holds a card's nullable subject and cover text, both defaulting to null.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
class ChatCommonCard (
        var subject: String? = null,
        var cover: String? = null)
