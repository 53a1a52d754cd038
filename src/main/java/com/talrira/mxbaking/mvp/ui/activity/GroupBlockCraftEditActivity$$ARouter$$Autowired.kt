/*
 * An ARouter injector that copies the groupId long extra into the activity's field, keeping the
 * field's current value when the extra is absent.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `GroupBlockCraftEditActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as GroupBlockCraftEditActivity
        substitute.groupId = substitute.getIntent().getLongExtra("groupId", substitute.groupId)
    }
}
