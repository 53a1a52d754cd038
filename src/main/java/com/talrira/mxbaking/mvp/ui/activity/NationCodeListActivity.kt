/*
 * Hosts NationCodeListFragment and forwards the launching intent's extras to its factory, passing
 * null when the intent carries none.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.NationCodeListFragment

@Route(path = "/Main/NationCodeListActivity")
class NationCodeListActivity: BaseFragmentActivity() {
    override fun newInstanceFragment(): Fragment {
        return NationCodeListFragment.newInstance(intent?.extras)
    }
}
