/*
 * Copies routing arguments from an EditAnswerFragment's arguments bundle into its annotated fields
 * when inject is called. The two parcelables are read directly. The string and long values fall
 * back to each field's current value when their key is absent.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.talrira.commonservice.entity.QuestionInfo
import com.talrira.commonservice.entity.UserInfo
import com.alibaba.android.arouter.launcher.ARouter

class `EditAnswerFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws unless target is an EditAnswerFragment, and each arguments!! throws when
        // the fragment has no arguments bundle.
        val `object` = target as EditAnswerFragment

        `object`.poster = `object`.arguments!!.getParcelable<UserInfo>("poster")

        `object`.questionInfo =
            `object`.arguments!!.getParcelable<QuestionInfo>("questionInfo")

        `object`.question = `object`.arguments!!.getString("question", `object`.question)

        `object`.questionTime = `object`.arguments!!.getLong("questionTime", `object`.questionTime)

        // The keys group_id and id match the @Autowired names, not the field names groupId and
        // itemId.
        `object`.groupId = `object`.arguments!!.getLong("group_id", `object`.groupId)

        `object`.itemId = `object`.arguments!!.getLong("id", `object`.itemId)

    }
}
