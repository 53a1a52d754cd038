package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.TagLessonsFragment

/**
 * Lessons of one tag; the extra tag is read by the fragment's injector.
 */
@Route(path = "/Main/TagLessonsActivity")
class TagLessonsActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The fragment's injector reads tag from these arguments, so the extras must pass through
        // unchanged.
        return TagLessonsFragment.newInstance(intent?.extras)
    }
}
