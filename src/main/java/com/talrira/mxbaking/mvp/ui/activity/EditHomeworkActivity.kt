/*
 * newInstanceFragment builds EditHomeworkFragment from intent?.extras; every editing parameter
 * travels only in that bundle, and null is passed when none was given.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.EditHomeworkFragment

/**
 * Homework editor; the extras become the fragment's arguments.
 */
@Route(path = "/Main/EditHomeworkActivity")
class EditHomeworkActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return EditHomeworkFragment.newInstance(intent?.extras)
    }
}
