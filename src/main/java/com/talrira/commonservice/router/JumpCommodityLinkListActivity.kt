/*
 * Puts canAdd under "extra_bool" and adds the program and group ids. openCommodityLinks builds it
 * with canAdd first.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpCommodityLinkListActivity (
  private val canAdd: Boolean,
  private val programId: Long,
  private val groupId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withBoolean("extra_bool", canAdd)
      .withLong("program_id", programId)
      .withLong("group_id", groupId)
  }
}
