/*
 * Puts a phrase's text and id under "extra_info" and "extra_id" and adds the dialog enter/keep
 * animation. An instance can be passed straight to navigate.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard
import com.talrira.commonservice.R

internal class JumpAddCommonPhraseActivity (
  private val defaultContent: String,
  private val defaultId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withString("extra_info", defaultContent)
      .withLong("extra_id", defaultId)
      .withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
  }
}
