/*
 * Hosts PaySuccessFragment, built through its no-argument factory, so the launching intent's
 * extras are not forwarded to it.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.PaySuccessFragment

@Route(path = "/Main/PaySuccessActivity")
class PaySuccessActivity: BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return PaySuccessFragment.newInstance()
    }
}
