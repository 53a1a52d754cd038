/*
 * Copies the "group_id" argument into EditHomeworkFragment.groupId whenever inject is called on
 * that fragment.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditHomeworkFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as EditHomeworkFragment
    // Throws if arguments is null; a missing key keeps groupId's current value.
    substitute.groupId = substitute.arguments!!.getLong("group_id", substitute.groupId)
  }
}
