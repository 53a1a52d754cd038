package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.ClassGroupSelectFragment

/**
 * Picks class groups (the Jump builder of this route passes its extras); the extras become the fragment's arguments.
 */
@Route(path = "/Main/ClassGroupSelectActivity")
class ClassGroupSelectActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras chosen by the route's builder reach the fragment unchanged; they are null
        // when the builder passed none.
        return ClassGroupSelectFragment.newInstance(intent?.extras)
    }
}
