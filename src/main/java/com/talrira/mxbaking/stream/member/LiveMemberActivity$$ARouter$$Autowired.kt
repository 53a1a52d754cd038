/*
 * Injects a LiveMemberActivity when ARouter routes to it. It looks up the SerializationService,
 * then copies the roomId, chatRoomId, subject and cover string extras from the activity's
 * launching intent into the matching fields.
 */
package com.talrira.mxbaking.stream.member

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LiveMemberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(instance: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Throws ClassCastException if ARouter hands over any other type.
        val target = instance as LiveMemberActivity

        // A missing extra leaves its field null, since getStringExtra returns null for an absent
        // key.
        target.roomId = target.getIntent().getStringExtra("roomId")
        target.chatRoomId = target.getIntent().getStringExtra("chatRoomId")
        target.subject = target.getIntent().getStringExtra("subject")
        target.cover = target.getIntent().getStringExtra("cover")
    }
}
