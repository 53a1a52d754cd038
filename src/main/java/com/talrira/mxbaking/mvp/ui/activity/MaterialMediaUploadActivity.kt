package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MaterialMediaUploadFragment

/**
 * Picks videos and pictures to upload to a group's materials; the extras become the fragment's
 * arguments. The tabs find the fragment by its TAG.
 */
@Route(path = "/Main/MaterialMediaUploadActivity")
class MaterialMediaUploadActivity : BaseFragmentActivity() {

    /**
     * The fragment is added under MaterialMediaUploadFragment.TAG; change this and the tabs'
     * findFragmentByTag lookup returns null.
     */
    override val mFragmentTag: String = MaterialMediaUploadFragment.TAG

    override fun newInstanceFragment(): Fragment {
        return MaterialMediaUploadFragment.newInstance(intent?.extras)
    }
}
