/*
 * Fills SearchMaterialFragment from its arguments: extra_id goes into mProgramId, group_id into
 * mGroupId, and extra_bool into mCanDelete; each absent key keeps the field's current value.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

open class `SearchMaterialFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val substitute = `object` as SearchMaterialFragment
        substitute.mProgramId = substitute.arguments!!.getLong("extra_id", substitute.mProgramId)
        substitute.mGroupId = substitute.arguments!!.getLong("group_id", substitute.mGroupId)
        substitute.mCanDelete = substitute.arguments!!.getBoolean("extra_bool", substitute.mCanDelete)
    }
}
