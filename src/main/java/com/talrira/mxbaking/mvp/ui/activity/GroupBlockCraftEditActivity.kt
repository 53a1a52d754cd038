/*
 * Edit screen for a group's block-timer text, built on SingleAttributeEditActivity. initViews
 * relabels the inherited tip, title and input hint, and saveRequestWithPresenter sends the entered
 * value with groupId through the presenter. The result comes back asynchronously into
 * onSaveResult. setupActivityComponent must build the Dagger component first so that mPresenter is
 * injected before any save.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonservice.ui.SingleAttributeEditActivity
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.GroupBlockCraftEditPresenter
import com.talrira.mxbaking.di.DaggerBlockCraftEditComponent
import com.talrira.mxbaking.contract.GroupBlockCraftEditView
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.BlockCraftEditModule

@Route(path = "/Main/GroupBlockCraftEditActivity")
class GroupBlockCraftEditActivity : SingleAttributeEditActivity<GroupBlockCraftEditPresenter>(), GroupBlockCraftEditView {
    @Autowired
    @JvmField
    var groupId: Long = 0L

    override fun initViews() {
        // The superclass call comes first so tvTip and etContent exist before they are changed.
        super.initViews()
        tvTip.setText(com.talrira.imsdk.R.string.group_block_craft_edit_tip)
        tvTip.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).setText(com.talrira.imsdk.R.string.conversation_setting_block_timer_text)
        etContent.setHint(com.talrira.imsdk.R.string.conversation_setting_block_timer_text_hint)
    }

    override fun saveRequestWithPresenter(value: String?): Boolean {
        // Returns true without waiting; the save outcome reaches onSaveResult only through this
        // callback.
        mPresenter?.postGroupTimerBlock(groupId, value) {
            onSaveResult(it)
        }
        return true
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // The module takes this activity as its view, so the presenter it provides reports back
        // here.
        DaggerBlockCraftEditComponent
                .builder()
                .appComponent(appComponent)
                .module(BlockCraftEditModule(this))
                .build()
                .inject(this)

        injectActivity()
    }
}
