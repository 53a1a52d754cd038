package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.VipLessonTimeTableFragment

/**
 * VIP lesson timetable (coming and previous lessons); the extras become the fragment's arguments.
 */
@Route(path = "/Main/VipLessonTimeTableActivity")
class VipLessonTimeTableActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras pass through unchanged; newInstance must accept a null Bundle when the intent
        // carries no extras.
        return VipLessonTimeTableFragment.newInstance(intent?.extras)
    }
}
