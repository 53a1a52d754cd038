/*
 * A routed screen at /Main/AccountDestoryActivity whose content is a new AccountDestoryFragment,
 * supplied through BaseFragmentActivity's newInstanceFragment hook.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.AccountDestoryFragment

@Route(path = "/Main/AccountDestoryActivity")
class AccountDestoryActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return AccountDestoryFragment.newInstance()
    }
}
