/*
 * Its only logic is the newInstanceFragment hook, which builds CollectionsFragment from
 * intent?.extras, so null is passed when the launch carried no extras.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.CollectionsFragment

/**
 * My collections, opened from the mine tab.
 */
@Route(path = "/Main/CollectionsActivity")
class CollectionsActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return CollectionsFragment.newInstance(intent?.extras)
    }
}
