/*
 * Puts the group id under "groupId" and the st and et values under "extra_long" and "extra_long2".
 * startBlockTimeEdit uses it together with a request code.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard

internal class JumpGroupBlockTimeSettingActivity (
  private val groupId: Long,
  private val st: Long,
  private val et: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withLong("groupId", groupId)
      .withLong("extra_long", st)
      .withLong("extra_long2", et)
  }
}
