/*
 * Shows sign-in details by hosting a GroupSignDetailFragment that is built once, lazily, from the
 * intent extras.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.GroupSignDetailFragment

/**
 * 签到详情。
 */
@Route(path = "/Main/GroupSignDetailActivity")
class GroupSignDetailActivity : BaseFragmentActivity() {

    private val fragment by lazy { GroupSignDetailFragment.newInstance(intent.extras) }

    override fun newInstanceFragment(): Fragment = fragment
}
