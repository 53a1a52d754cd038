/*
 * Adds the stage id as "stageId" plus the dialog enter/keep transition. startSelectGroup passes an
 * instance to navigate for the class-group picker.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard
import com.talrira.commonservice.R

internal class JumpClassGroupSelectActivity (
  private val stageId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withLong("stageId", stageId)
      .withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
  }
}
