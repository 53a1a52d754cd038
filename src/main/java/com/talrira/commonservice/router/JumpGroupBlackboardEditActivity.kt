/*
 * Fills the blackboard editor's Postcard for startBlackboardEdit, using the group id, an optional
 * previous blackboard and the canEdit flag.
 */
package com.talrira.commonservice.router

import com.alibaba.android.arouter.facade.Postcard
import com.talrira.commonservice.R
import com.talrira.commonservice.entity.BlackBoardInfo

internal class JumpGroupBlackboardEditActivity (
  private val canEdit: Boolean,
  private val groupId: Long,
  private val preBlackboard: BlackBoardInfo?,
) : (Postcard) -> Postcard {
  override fun invoke(postcard: Postcard): Postcard {
    return postcard.apply {
      // The dialog animation is added only when canEdit is true. preBlackboard is added only when
      // non-null, so the key is absent rather than null.
      if (canEdit) withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
      withLong("groupId", groupId)
      preBlackboard?.let {
        withParcelable("preBlackboard", preBlackboard)
      }
      withBoolean("canEdit", canEdit)
    }
  }
}
