/*
 * Carries a count, a status defaulting to 1, a signed value and an optional list of UserInfo.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class GroupSignDetail(
        var count: Int = 0,
        var status: Int = 1,
        var signed: Int = 0,
        var users: List<UserInfo>? = null
)
