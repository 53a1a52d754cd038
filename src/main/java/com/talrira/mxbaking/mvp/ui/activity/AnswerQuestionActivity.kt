package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.EditAnswerFragment

/**
 * Answers a question asked in the class group; the extras become EditAnswerFragment's arguments.
 */
@Route(path = "/Main/AnswerQuestionActivity")
class AnswerQuestionActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras are passed through unchanged; a null Bundle reaches the fragment when the
        // route sends nothing.
        return EditAnswerFragment.newInstance(intent?.extras)
    }
}
