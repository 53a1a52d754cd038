package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.BaseSearchListFragment

/**
 * Host of one search list: the subclass names the search fragment.
 */
abstract class BaseSearchListActivity : BaseFragmentActivity() {

    /**
     * Unlike the other hosts, this one passes no intent extras, so the subclass must set the
     * fragment's arguments itself.
     */
    abstract fun getNewInstanceSearchFragment(): BaseSearchListFragment<*, *>

    override fun newInstanceFragment(): Fragment {
        return getNewInstanceSearchFragment()
    }
}
