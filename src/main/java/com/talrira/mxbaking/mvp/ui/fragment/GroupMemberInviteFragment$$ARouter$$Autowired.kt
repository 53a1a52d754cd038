/*
 * Reads the groupId argument into GroupMemberInviteFragment.groupId, keeping the field's value
 * when the key is absent.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

open class `GroupMemberInviteFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val substitute = `object` as GroupMemberInviteFragment
        substitute.groupId = substitute.arguments!!.getLong("groupId", substitute.groupId)
    }
}
