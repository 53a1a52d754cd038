/*
 * Mutable payload holding a single status integer that defaults to 0.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class GroupParamStatus(
        var status: Int = 0
)
