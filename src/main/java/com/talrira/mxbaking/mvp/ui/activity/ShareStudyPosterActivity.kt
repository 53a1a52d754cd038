/*
 * newInstanceFragment hands the intent's extras, or null, to BaseShareStudyPosterFragment.create.
 * The activity itself reads neither programId nor posterType, so both travel only inside that
 * bundle.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.BaseShareStudyPosterFragment

/**
 * Study poster to share; extras programId and posterType.
 */
@Route(path = "/Main/ShareStudyPosterActivity")
class ShareStudyPosterActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return BaseShareStudyPosterFragment.create(intent?.extras)
    }
}
