/*
 * newInstanceFragment creates ComingLiveFragment from the intent's extras bundle; the activity
 * reads no extra itself, and a launch without extras passes null.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.ComingLiveFragment

/**
 * Coming live classes.
 */
@Route(path = "/Main/ComingLiveActivity")
class ComingLiveActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return ComingLiveFragment.newInstance(intent?.extras)
    }
}
