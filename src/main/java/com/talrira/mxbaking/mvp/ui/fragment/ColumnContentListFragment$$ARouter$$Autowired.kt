/*
 * Fills ColumnContentListFragment's columnId, title and type from its arguments Bundle, after
 * first looking up a SerializationService through ARouter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `ColumnContentListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ColumnContentListFragment
        // Needs a non-null arguments Bundle. A missing key gives 0 for columnId and type and null
        // for title, which replaces the field defaults.
        substitute.columnId = substitute.arguments!!.getLong("columnId")
        substitute.title = substitute.arguments!!.getString("title")
        substitute.type = substitute.arguments!!.getInt("type")
    }
}
