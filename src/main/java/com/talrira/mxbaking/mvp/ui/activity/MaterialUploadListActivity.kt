package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MaterialUploadListFragment

/**
 * The program's material uploads in progress; the extras become the fragment's arguments.
 */
@Route(path = "/Main/MaterialUploadListActivity")
class MaterialUploadListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras reach the fragment unchanged; with no extras, newInstance receives null.
        return MaterialUploadListFragment.newInstance(intent?.extras)
    }
}
