/*
 * Group search screen that supplies BaseSearchListActivity with a GroupSearchFragment built from
 * the intent extras.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.mxbaking.mvp.ui.fragment.BaseSearchListFragment
import com.talrira.mxbaking.mvp.ui.fragment.GroupSearchFragment

/**
 * 讲群搜索
 */
@Route(path = "/Main/GroupSearchActivity")
class GroupSearchActivity : BaseSearchListActivity() {

    /**
     * A new fragment is created on each call, and a null intent passes null extras.
     */
    override fun getNewInstanceSearchFragment(): BaseSearchListFragment<*, *> {
        return GroupSearchFragment.newInstance(intent?.extras)
    }
}
