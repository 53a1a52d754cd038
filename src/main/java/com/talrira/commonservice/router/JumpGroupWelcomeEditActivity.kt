/*
 * Sets up the welcome-text editor for startWelcomeEdit. A null, empty or blank welcome adds no
 * "extra_string", while the group id and dialog transition are always added.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard
import com.talrira.commonservice.R

internal class JumpGroupWelcomeEditActivity (
  private val welcome: String?,
  private val groupId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.apply {
      welcome?.takeIf { it.isNotBlank() }?.let {
        withString("extra_string", it)
      }
      withLong("groupId", groupId)
      withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
    }
  }
}
