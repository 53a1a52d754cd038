/*
 * newInstanceFragment returns VipPurchaseFragment built from the intent's extras bundle, which is
 * null when the caller passed no extras.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.VipPurchaseFragment

/**
 * VIP purchase page.
 */
@Route(path = "/Main/VipPurchaseActivity")
class VipPurchaseActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return VipPurchaseFragment.newInstance(intent?.extras)
    }
}
