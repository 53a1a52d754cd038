/*
 * Injects the share service into a MineTabFragment: inject looks up IShare through the ARouter
 * instance and assigns it to the target's share field.
 */
package com.talrira.mxbaking

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `MineTabFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target of any other type throws ClassCastException here.
    val substitute: MineTabFragment = target as MineTabFragment
    substitute.share = ARouter.getInstance().navigation(IShare::class.java)
  }
}
