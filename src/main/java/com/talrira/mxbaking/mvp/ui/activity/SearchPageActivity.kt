/*
 * newInstanceFragment builds HomePageSearchRootFragment from the intent's extras bundle; the
 * activity reads no extra itself, and null is passed when the launch had none.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.HomePageSearchRootFragment

/**
 * Home search page, opened from the home tab's search bar.
 */
@Route(path = "/Main/SearchPageActivity")
class SearchPageActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return HomePageSearchRootFragment.newInstance(intent?.extras)
    }
}
