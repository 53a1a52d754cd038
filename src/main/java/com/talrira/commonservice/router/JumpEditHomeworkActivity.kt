/*
 * Adds the group, program, stage and post ids under snake_case keys, then the dialog enter/keep
 * transition. startEditHomework hands an instance to navigate for "/Main/EditHomeworkActivity".
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard
import com.talrira.commonservice.R

internal class JumpEditHomeworkActivity (
  private val groupId: Long,
  private val programId: Long,
  private val stageId: Long,
  private val postId: Long,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.withLong("group_id", groupId)
      .withLong("program_id", programId)
      .withLong("stage_id", stageId)
      .withLong("post_id", postId)
      .withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
  }
}
