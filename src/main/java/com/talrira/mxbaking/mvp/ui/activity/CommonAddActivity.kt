package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.AddCommonPhraseFragment

/**
 * Adds a common phrase of the chat input panel (its "add" button opens this page by route path).
 */
@Route(path = "/Main/CommonAddActivity")
class CommonAddActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The fragment is built with no arguments: the intent extras are never passed here, unlike
        // the other hosts.
        return AddCommonPhraseFragment()
    }
}
