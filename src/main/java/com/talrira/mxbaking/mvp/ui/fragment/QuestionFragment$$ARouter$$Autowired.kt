/*
 * Loads QuestionFragment's group, program and stage ids, its teacher flag and its starting tab
 * from the arguments bundle.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `QuestionFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as QuestionFragment
    // Each read uses the field's current value as the default, so an absent key leaves the field
    // unchanged; the keys differ from the field names, e.g. extra_index fills tabIndex.
    substitute.mGroupId = substitute.arguments!!.getLong("group_id", substitute.mGroupId)
    substitute.mProgramId = substitute.arguments!!.getLong("program_id", substitute.mProgramId)
    substitute.mStageId = substitute.arguments!!.getLong("stage_id", substitute.mStageId)
    substitute.mIsTeacher = substitute.arguments!!.getBoolean("is_teacher", substitute.mIsTeacher)
    substitute.tabIndex = substitute.arguments!!.getInt("extra_index", substitute.tabIndex)
  }
}
