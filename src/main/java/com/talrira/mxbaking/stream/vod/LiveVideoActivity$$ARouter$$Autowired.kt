/*
 * Injects a LiveVideoActivity when ARouter routes to it. It looks up the SerializationService,
 * then copies the roomId, subject and cover string extras from the activity's intent into its
 * fields.
 */
package com.talrira.mxbaking.stream.vod

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LiveVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(instance: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target = instance as LiveVideoActivity

        // A missing extra leaves its field null.
        target.roomId = target.getIntent().getStringExtra("roomId")
        target.subject = target.getIntent().getStringExtra("subject")
        target.cover = target.getIntent().getStringExtra("cover")
    }
}
