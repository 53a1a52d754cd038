/*
 * newInstanceFragment creates MsgBoxFragment from intent?.extras; with no extras, newInstance
 * receives null, and the activity keeps no other state.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MsgBoxFragment

/**
 * Message box.
 */
@Route(path = "/Main/MsgBoxActivity")
class MsgBoxActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return MsgBoxFragment.newInstance(intent?.extras)
    }
}
