/*
 * Copies the consult_id argument into AnswerDetailFragment.consultId; if the key is absent,
 * consultId keeps the value the field already holds.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills AnswerDetailFragment's @Autowired field from its arguments, in the shape arouter-compiler writes.
 */
class `AnswerDetailFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AnswerDetailFragment
        // The !! means the fragment must have arguments set before inject runs; with none, this
        // throws a NullPointerException.
        substitute.consultId = substitute.arguments!!.getLong("consult_id", substitute.consultId)
    }
}
