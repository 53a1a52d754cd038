/*
 * Fills CommodityLinkListFragment from its arguments: the IShare service is looked up through
 * ARouter, and program_id, group_id and extra_bool (stored as canAdd) are read from the bundle.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

open class `CommodityLinkListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CommodityLinkListFragment
        substitute.share = ARouter.getInstance().navigation(IShare::class.java)
        // Each getLong and getBoolean passes the field's current value as the default, so a key
        // missing from the bundle leaves that field unchanged.
        substitute.programId = substitute.arguments!!.getLong("program_id", substitute.programId)
        substitute.groupId = substitute.arguments!!.getLong("group_id", substitute.groupId)
        substitute.canAdd = substitute.arguments!!.getBoolean("extra_bool", substitute.canAdd)
    }
}
