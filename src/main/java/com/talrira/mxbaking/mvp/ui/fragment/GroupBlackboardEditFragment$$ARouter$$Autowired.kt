/*
 * Copies the fragment's arguments into its @Autowired fields. groupId and canEdit keep their
 * current values when a key is missing, while preBlackboard becomes null. The fragment must have
 * arguments before inject runs.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.talrira.commonservice.entity.BlackBoardInfo
import com.alibaba.android.arouter.launcher.ARouter

class `GroupBlackboardEditFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    // The looked-up service is stored but not used by any of the three field copies.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as GroupBlackboardEditFragment
    substitute.groupId = substitute.arguments!!.getLong("groupId", substitute.groupId)
    substitute.canEdit = substitute.arguments!!.getBoolean("canEdit", substitute.canEdit)
    substitute.preBlackboard = substitute.arguments!!.getParcelable<BlackBoardInfo>("preBlackboard")
  }
}
