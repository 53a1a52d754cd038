/*
 * Hosts MyLearnLivesFragment and forwards the launching intent's extras to its factory, or null
 * when the intent has none.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MyLearnLivesFragment

@Route(path = "/Main/MyLearnLivesActivity")
class MyLearnLivesActivity : BaseFragmentActivity() {
    override fun newInstanceFragment(): Fragment {
        return MyLearnLivesFragment.newInstance(intent?.extras)
    }
}
