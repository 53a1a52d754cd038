/*
 * Holds two nullable WrapUserInfo lists, members and masters, both initially null.
 */
package com.talrira.imsdk.entity

import com.talrira.commonservice.entity.WrapUserInfo

class GroupMembersData {
    var members: List<WrapUserInfo>? = null
    var masters: List<WrapUserInfo>? = null
}
