/*
 * Unlike the other hosts, it ignores the intent's extras: newInstanceFragment returns
 * PurchasedTabNewFragment.create() with no arguments, so nothing passed at launch is forwarded.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.PurchasedTabNewFragment

/**
 * Purchased courses, opened from the mine tab.
 */
@Route(path = "/Main/PurchasedTabActivity")
class PurchasedTabActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return PurchasedTabNewFragment.create()
    }
}
