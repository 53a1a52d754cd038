package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.HomeworkListFragment

/**
 * A homework and the works handed in to it; the extras become the fragment's arguments.
 */
@Route(path = "/Main/HomeworkListActivity")
class HomeworkListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return HomeworkListFragment.newInstance(intent?.extras)
    }

    /**
     * The class-group picker answers the activity; the fragment sends the post to the groups picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, so the activity's own handling happens before the fragment sees the
        // result.
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment is looked up by mFragmentTag; if no fragment has that tag, the result is
        // dropped silently.
        supportFragmentManager.findFragmentByTag(mFragmentTag)?.onActivityResult(requestCode, resultCode, data)
    }
}
