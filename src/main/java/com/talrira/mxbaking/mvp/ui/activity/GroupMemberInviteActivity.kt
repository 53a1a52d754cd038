/*
 * Hosts a GroupMemberInviteFragment built lazily from the intent extras, and calls
 * fixInputMethodManagerLeak with this activity after the base onDestroy has run.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.mxbaking.mvp.ui.fragment.GroupMemberInviteFragment

@Route(path = "/Main/GroupMemberInviteActivity")
class GroupMemberInviteActivity : BaseFragmentActivity() {

    /**
     * by lazy creates one fragment per activity instance.
     */
    private val fragment by lazy { GroupMemberInviteFragment.newInstance(intent.extras) }

    override fun newInstanceFragment(): Fragment = fragment

    override fun onDestroy() {
        super.onDestroy()
        fixInputMethodManagerLeak(this)
    }
}
