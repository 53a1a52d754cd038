/*
 * Puts only the group id, under "groupId"; startGroupInvite passes an instance to navigate.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpGroupMemberInviteActivity (
  private val groupId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withLong("groupId", groupId)
  }
}
