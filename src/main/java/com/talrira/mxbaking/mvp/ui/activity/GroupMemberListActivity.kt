/*
 * Shows the group member list by giving BaseFragmentActivity a GroupMemberListFragment that is
 * created once, lazily, from the intent extras.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.GroupMemberListFragment

/**
 * 群成员列表
 */
@Route(path = "/Main/GroupMemberListActivity")
class GroupMemberListActivity : BaseFragmentActivity() {

    /**
     * The fragment is built on first access and reused after that.
     */
    private val fragment by lazy { GroupMemberListFragment.newInstance(intent.extras) }
    override fun newInstanceFragment(): Fragment = fragment
}
