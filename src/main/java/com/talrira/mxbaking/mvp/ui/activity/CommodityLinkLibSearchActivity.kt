package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.CommodityLinkLibSearchFragment

/**
 * Search in the commodity-link library of a program; the extras become the fragment's arguments.
 */
@Route(path = "/Main/CommodityLinkLibSearchActivity")
class CommodityLinkLibSearchActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras pass through untouched; the fragment needs the same program extras as the add
        // page to search that library.
        return CommodityLinkLibSearchFragment.newInstance(intent?.extras)
    }
}
