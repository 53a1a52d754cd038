/*
 * Hosts CampListFragment through its create factory and passes on the launching intent's extras,
 * which are null if the intent has none.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.CampListFragment

@Route(path = "/Main/MyTrainingCampActivity")
class MyTrainingCampActivity: BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return CampListFragment.create(intent?.extras)
    }
}
