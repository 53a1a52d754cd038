/*
 * Copies route arguments into a SingleVideoPlayFragment: inject looks up the serialization
 * service, then sets video from the "video" Parcelable and canDownload from the "canDownload"
 * flag.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.mediagallery.zoompreview.entity.MediaBean

class `SingleVideoPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as SingleVideoPlayFragment).video = target.getArguments()!!.getParcelable<MediaBean>("video")
        target.canDownload = target.getArguments()!!.getBoolean("canDownload", target.canDownload)
    }
}
