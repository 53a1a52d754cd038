/*
 * Copies "index", "canDownload" and "showIndex" from the target fragment's arguments into its
 * fields, replacing their defaults. A missing key gives the Bundle default of 0 or false, and null
 * arguments make the !! throw.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `XMediasPreviewFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        val substitute = ARouter.getInstance()
        serializationService = substitute.navigation(SerializationService::class.java)
        val t = target as XMediasPreviewFragment
        t.apply {
            index = arguments!!.getInt("index")
            canDownload = arguments!!.getBoolean("canDownload")
            showIndex = arguments!!.getBoolean("showIndex")
        }
    }
}
