/*
 * Adds the group id, role and IM id under keys named like the fields. openGroupDetail passes
 * groupIMId.orEmpty(), since the field cannot be null.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpGroupSignDetailActivity (
  private val groupId: Long,
  private val groupRole: Int,
  private val groupIMId: String,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withLong("groupId", groupId)
      .withInt("groupRole", groupRole)
      .withString("groupIMId", groupIMId)
  }
}
