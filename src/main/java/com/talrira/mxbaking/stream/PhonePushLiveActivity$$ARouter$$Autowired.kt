/*
 * Copies the launch intent's extras into PhonePushLiveActivity's @Autowired fields, using keys
 * that match the field names.
 */
package com.talrira.mxbaking.stream

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhonePushLiveActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(instance: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target = instance as PhonePushLiveActivity

        // The string extras subject, roomId and chatRoomId are assigned directly, so an absent key
        // sets them to null; the Long and Int extras fall back to the field's current value, e.g.
        // liveType stays 1.
        target.subject = target.getIntent().getStringExtra("subject")
        target.objId = target.getIntent().getLongExtra("objId", target.objId)
        target.objOthId = target.getIntent().getLongExtra("objOthId", target.objOthId)
        target.objType = target.getIntent().getIntExtra("objType", target.objType)
        target.roomId = target.getIntent().getStringExtra("roomId")
        target.chatRoomId = target.getIntent().getStringExtra("chatRoomId")
        target.liveType = target.getIntent().getIntExtra("liveType", target.liveType)
    }
}
