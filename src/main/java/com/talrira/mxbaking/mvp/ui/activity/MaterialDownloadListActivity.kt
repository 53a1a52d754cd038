/*
 * newInstanceFragment hands the intent's extras, or null when there are none, to
 * MaterialDownloadListFragment.newInstance; the activity adds nothing of its own to the bundle.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MaterialDownloadListFragment

/**
 * The program's material downloads; the extras become the fragment's arguments.
 */
@Route(path = "/Main/MaterialDownloadListActivity")
class MaterialDownloadListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return MaterialDownloadListFragment.newInstance(intent?.extras)
    }
}
