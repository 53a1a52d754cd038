package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.SettingFragment

/**
 * Settings; the extra autoCheckUpdate is read by the fragment's injector.
 */
@Route(path = "/Main/SettingActivity")
class SettingActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras go through so the fragment's injector can read autoCheckUpdate from its
        // arguments.
        return SettingFragment.newInstance(intent?.extras)
    }
}
