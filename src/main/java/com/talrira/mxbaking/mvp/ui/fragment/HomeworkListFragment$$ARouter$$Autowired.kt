/*
 * ARouter injector: when inject is called with a HomeworkListFragment, it sets that fragment's
 * share field to the IShare service that ARouter navigation returns. Passing any other object
 * makes the cast throw.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.talrira.commonservice.share.IShare

class `HomeworkListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        val substitute = `object` as HomeworkListFragment
        val ele = ARouter.getInstance().navigation(IShare::class.java)
        substitute.share = ele;
    }
}
