/*
 * An ARouter injector that copies three long extras into the activity: groupId, extra_long2 into
 * mEndTime and extra_long into mStartTime. Each missing extra leaves its field at the value it
 * already had.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `GroupBlockTimeSettingActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as GroupBlockTimeSettingActivity
        substitute.groupId = substitute.getIntent().getLongExtra("groupId", substitute.groupId)
        substitute.mEndTime = substitute.getIntent().getLongExtra("extra_long2", substitute.mEndTime)
        substitute.mStartTime = substitute.getIntent().getLongExtra("extra_long", substitute.mStartTime)
    }
}
