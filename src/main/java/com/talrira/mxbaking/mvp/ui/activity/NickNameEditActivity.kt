/*
 * Hosts NickNameEditFragment, which is created with no arguments, so the launching intent's extras
 * are not passed on.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.mxbaking.mvp.ui.fragment.NickNameEditFragment

@Route(path = "/Main/NickNameEditActivity")
class NickNameEditActivity: BaseFragmentActivity() {
    override fun newInstanceFragment(): Fragment {
        return NickNameEditFragment.newInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the base teardown completes before this activity is
        // handed to the leak helper.
        fixInputMethodManagerLeak(this@NickNameEditActivity)
    }
}
