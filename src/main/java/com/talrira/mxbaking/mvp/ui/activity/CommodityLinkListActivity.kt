package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.CommodityLinkListFragment

/**
 * Commodity links of a class; the extras become the fragment's arguments.
 */
@Route(path = "/Main/CommodityLinkListActivity")
class CommodityLinkListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras go to the fragment as they are, or as null when the intent has no extras.
        return CommodityLinkListFragment.newInstance(intent?.extras)
    }
}
