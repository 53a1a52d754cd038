/*
 * Hosts an AssignHomeWorkFragment from the intent extras, with the same dialog-style exit
 * animation and fragment-first back handling as AskQuestionActivity, and paints the window white.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.BackKeyHelper
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.AssignHomeWorkFragment

@Route(path = "/Main/AssignHomeworkActivity")
class AssignHomeworkActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        return AssignHomeWorkFragment.newInstance(intent?.extras)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.act_dialog_exit)
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when no inner fragment handles the press.
        if (BackKeyHelper.innerFragmentsHandleBackPress(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        fixInputMethodManagerLeak(this)
    }

    /**
     * Overrides the base window colour with R.color.white, taken from the com.talrira.log R class.
     */
    @ColorRes
    override fun getWindowColorRes(): Int = R.color.white
}
