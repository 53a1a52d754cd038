/*
 * The base class's newInstanceFragment hook returns a new AvatarFragment built from the intent's
 * extras; with no extras, null reaches newInstance.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.AvatarFragment

/**
 * Avatar view and change, opened from the personal page.
 */
@Route(path = "/Main/AvatarActivity")
class AvatarActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return AvatarFragment.newInstance(intent?.extras)
    }
}
