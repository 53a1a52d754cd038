package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.GroupWelcomeEditFragment

/**
 * Group welcome text editor; the extras (groupId, extra_string) become the fragment's arguments.
 */
@Route(path = "/Main/GroupWelcomeEditActivity")
class GroupWelcomeEditActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The groupId and extra_string extras reach the fragment unchanged; they are null when the
        // intent has none.
        return GroupWelcomeEditFragment.newInstance(intent?.extras)
    }
}
