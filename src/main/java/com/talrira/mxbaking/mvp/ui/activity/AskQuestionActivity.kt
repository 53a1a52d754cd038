/*
 * Hosts an AskQuestionFragment built from the intent extras, closes with the act_dialog_exit
 * animation, and lets inner fragments handle the back key first.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.BackKeyHelper
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.AskQuestionFragment

@Route(path = "/Main/AskQuestionActivity")
class AskQuestionActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return AskQuestionFragment.newInstance(intent?.extras)
    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 means none, and this call must follow super.finish() to replace
        // the default exit transition.
        overridePendingTransition(0, R.anim.act_dialog_exit)
    }

    override fun onBackPressed() {
        // A true result means a fragment consumed the press, so the activity stays open.
        if (BackKeyHelper.innerFragmentsHandleBackPress(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        fixInputMethodManagerLeak(this)
    }
}
