/*
 * Hosts NoteListFragment on the page background colour and hands it the launching intent's extras,
 * which are null when none were set.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.NoteListFragment

@Route(path = "/Main/NoteListActivity")
class NoteListActivity : BaseFragmentActivity() {

    override fun getWindowColorRes(): Int = R.color.page_background_color

    override fun newInstanceFragment(): Fragment {
        return NoteListFragment.newInstance(intent?.extras)
    }
}
