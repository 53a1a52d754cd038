/*
 * Carries the group id, role, UI type and member count under keys named like the fields.
 * startGroupMemberList builds it from its own arguments in the same order.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpGroupMemberListActivity (
  private val groupId: Long,
  private val groupRole: Int,
  private val uiType: Int,
  private val groupMemberCount: Int,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withLong("groupId", groupId)
      .withInt("groupRole", groupRole)
      .withInt("uiType", uiType)
      .withInt("groupMemberCount", groupMemberCount)
  }}
