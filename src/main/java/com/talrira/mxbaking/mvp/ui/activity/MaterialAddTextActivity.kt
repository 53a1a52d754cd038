package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MaterialAddTextFragment

/**
 * A text material of the class group, written new or edited ("extra_info"); the extras become the fragment's arguments.
 */
@Route(path = "/Main/MaterialAddTextActivity")
class MaterialAddTextActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras pass through unchanged, so an edit passes extra_info and a new material omits
        // it.
        return MaterialAddTextFragment.newInstance(intent?.extras)
    }
}
