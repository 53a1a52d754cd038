/*
 * Supplies dependencies to a VipPurchaseFragment: inject looks up a SerializationService and an
 * IShare implementation through the ARouter instance and assigns the IShare to the fragment's
 * share field.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `VipPurchaseFragment$$ARouter$$Autowired` :ISyringe{

    private var serializationService:SerializationService ?= null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Casting throws ClassCastException if the target is not a VipPurchaseFragment.
        val substitute = target as VipPurchaseFragment
        substitute.share = ARouter.getInstance().navigation(IShare::class.java)

    }
}
