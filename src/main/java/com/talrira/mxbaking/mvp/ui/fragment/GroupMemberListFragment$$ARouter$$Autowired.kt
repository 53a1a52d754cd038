/*
 * Copies groupId, groupRole, uiType and groupMemberCount from the fragment's arguments into the
 * matching fields of GroupMemberListFragment; each absent key keeps the field's existing value,
 * and the arguments bundle must be set.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

open class `GroupMemberListFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val substitute = `object` as GroupMemberListFragment
        substitute.groupId = substitute.arguments!!.getLong("groupId", substitute.groupId)
        substitute.groupRole = substitute.arguments!!.getInt("groupRole", substitute.groupRole)
        substitute.uiType = substitute.arguments!!.getInt("uiType", substitute.uiType)
        substitute.groupMemberCount = substitute.arguments!!.getInt("groupMemberCount", substitute.groupMemberCount)
    }
}
