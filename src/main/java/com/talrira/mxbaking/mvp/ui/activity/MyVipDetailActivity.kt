/*
 * Hosts MyVipDetailFragment, which is built without arguments, so no intent extras reach it.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MyVipDetailFragment

class MyVipDetailActivity: BaseFragmentActivity() {
    override fun newInstanceFragment(): Fragment {
        return MyVipDetailFragment.newInstance()
    }
}
