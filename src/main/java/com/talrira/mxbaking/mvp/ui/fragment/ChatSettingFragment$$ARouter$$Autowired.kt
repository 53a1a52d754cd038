/*
 * Restores ChatSettingFragment.conversation from the conversation argument, a serialized string
 * that the SerializationService parses into a Conversation.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.imsdk.entity.Conversation

open class `ChatSettingFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val substitute = `object` as ChatSettingFragment
        // If navigation returns no SerializationService, conversation keeps its current value; the
        // arguments bundle must still be set.
        ARouter.getInstance().navigation(SerializationService::class.java)?.let {
            substitute.conversation = it.parseObject(substitute.arguments!!.getString("conversation"), object : TypeWrapper<Conversation?>() {}.type)
        }
    }
}
