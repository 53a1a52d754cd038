package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

// Injects the @Autowired fields of MxWebViewFragment from the extras WebViewActivity hands it as arguments
class `MxWebViewFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * arguments must be set before inject; getArguments()!! throws otherwise.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as MxWebViewFragment
        // A missing key keeps the field's own value.
        substitute.inputUrl = substitute.getArguments()!!.getString("inputUrl", substitute.inputUrl)
        substitute.title = substitute.getArguments()!!.getString("title", substitute.title)
        substitute.isSupportShare = substitute.getArguments()!!.getBoolean("isSupportShare", substitute.isSupportShare)
        // Looked up by interface; share stays null when no IShare provider is registered.
        substitute.share = ARouter.getInstance().navigation(
            IShare::class.java
        )
    }
}
