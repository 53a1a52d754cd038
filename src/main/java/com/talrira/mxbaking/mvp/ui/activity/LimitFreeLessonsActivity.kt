/*
 * Hosts LimitFreeLessonsFragment on a white window background.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.LimitFreeLessonsFragment

@Route(path = "/Main/LimitFreeLessonsActivity")
class LimitFreeLessonsActivity : BaseFragmentActivity() {

    override fun getWindowColorRes(): Int = R.color.white

    /**
     * The launching intent's extras are passed straight to the factory, and they are null when the
     * intent carries none.
     */
    override fun newInstanceFragment(): Fragment {
        return LimitFreeLessonsFragment.newInstance(intent?.extras)
    }
}
