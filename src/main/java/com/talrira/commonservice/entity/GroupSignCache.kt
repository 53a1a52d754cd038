/*
 * Pairs an id with a time value, both Long and zero when absent.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class GroupSignCache(
        var id: Long = 0,
        var time: Long = 0
)
