/*
 * Reads the group_id argument into ReportPublishFragment.groupId; if the key is absent, the field
 * keeps its value.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

open class `ReportPublishFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val substitute = `object` as ReportPublishFragment
        substitute.groupId = substitute.arguments!!.getLong("group_id", substitute.groupId)
    }
}
