package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.TrainingCampListFragment

/**
 * Training camp list; extra_bool tells whether to list the user's own camps.
 */
@Route(path = "/Main/TrainingCampActivity")
class TrainingCampActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // extra_bool rides in the extras passed here; without it, the fragment's own default
        // decides which list shows.
        return TrainingCampListFragment.newInstance(intent?.extras)
    }
}
