/*
 * Payload read by ChatCusMsg30000.pushInfo; every field is mutable and ut defaults to 1.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ChatPushInfo(
        var title:String? = null,
        var content:String? = null,
        var btn:String? = null,
        var ut:Int = 1
)
