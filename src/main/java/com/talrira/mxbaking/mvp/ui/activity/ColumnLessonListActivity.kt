package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.ColumnLessonListFragment

/**
 * Lessons of one column; the route extras become the fragment's arguments.
 */
@Route(path = "/Main/ColumnLessonListActivity")
class ColumnLessonListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The column extras become the arguments unchanged; newInstance receives null when the
        // route passes none.
        return ColumnLessonListFragment.newInstance(intent?.extras)
    }
}
