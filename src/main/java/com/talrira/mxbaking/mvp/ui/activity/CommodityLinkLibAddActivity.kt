package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.CommodityLinkLibAddFragment

/**
 * The commodity-link library of a program, to add links to a class group; the extras become the fragment's arguments.
 */
@Route(path = "/Main/CommodityLinkLibAddActivity")
class CommodityLinkLibAddActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The program and group extras pass through unchanged; newInstance must cope with a null
        // Bundle when none arrive.
        return CommodityLinkLibAddFragment.newInstance(intent?.extras)
    }
}
