/*
 * Fills the @Autowired share field of a HomeworkDetailFragment by looking up IShare through
 * ARouter when inject runs. It also fetches a SerializationService into its own field, and the
 * cast to HomeworkDetailFragment throws for any other target.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

open class `HomeworkDetailFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as HomeworkDetailFragment
    substitute.share = ARouter.getInstance().navigation(IShare::class.java)
  }
}
