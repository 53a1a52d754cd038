/*
 * Copies groupId, groupIMId and groupRole from GroupSignDetailFragment's arguments into its
 * fields.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

open class `GroupSignDetailFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val substitute = `object` as GroupSignDetailFragment
        substitute.groupId = substitute.arguments!!.getLong("groupId", substitute.groupId)
        // getString with a default returns the field's own value when the key is missing or maps
        // to null.
        substitute.groupIMId = substitute.arguments!!.getString("groupIMId", substitute.groupIMId)
        substitute.groupRole = substitute.arguments!!.getInt("groupRole", substitute.groupRole)
    }
}
