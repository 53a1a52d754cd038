/*
 * Sets up the block-craft editor for startBlockCraftEdit. A null, empty or blank craft adds no
 * "extra_string" at all, while the group id and dialog transition are always added.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard
import com.talrira.commonservice.R

internal class JumpGroupBlockCraftEditActivity (
  private val craft: String?,
  private val groupId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.apply {
      craft?.takeIf { it.isNotBlank() }?.let {
        withString("extra_string", it)
      }
      withLong("groupId", groupId)
      withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
    }
  }
}
