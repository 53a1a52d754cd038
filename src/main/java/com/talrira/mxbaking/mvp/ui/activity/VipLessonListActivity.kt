/*
 * newInstanceFragment creates VipLessonListFragment from intent?.extras; the activity keeps no
 * state, and a launch without extras passes null to newInstance.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.VipLessonListFragment

/**
 * VIP lesson list outside the main tab.
 */
@Route(path = "/Main/VipLessonListActivity")
class VipLessonListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return VipLessonListFragment.newInstance(intent?.extras)
    }
}
