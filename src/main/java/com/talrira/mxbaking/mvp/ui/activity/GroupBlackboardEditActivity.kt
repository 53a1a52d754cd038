/*
 * Hosts a GroupBlackboardEditFragment built from the intent extras and guards the back action with
 * a confirmation dialog. When the fragment's validEdit() is true, back hides the keyboard and
 * shows a two-button dialog: the left button reopens the keyboard on the content field, and the
 * right button performs the normal back. Closing plays a dialog-style exit animation only when the
 * canEdit extra is true.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.fragment.GroupBlackboardEditFragment

@Route(path = "/Main/GroupBlackboardEditActivity")
class GroupBlackboardEditActivity : BaseFragmentActivity() {
    /**
     * Lazy, so intent extras are read on first access; newInstanceFragment and onBackPressed share
     * this one instance.
     */
    val fragment by lazy { GroupBlackboardEditFragment.newInstance(intent.extras) }

    /**
     * Missing extra reads as false, which skips the custom exit animation.
     */
    private val canEdit by lazy { intent.getBooleanExtra("canEdit", false) }

    override fun finish() {
        LogUtil.d(this, "finish overridePendingTransition")
        super.finish()
        // The transition override follows super.finish() so it replaces the default close
        // animation.
        if (canEdit) {
            overridePendingTransition(0, com.talrira.log.R.anim.act_dialog_exit)
        }
    }

    override fun newInstanceFragment(): Fragment {
        return fragment
    }

    override fun onBackPressed() {
        // With validEdit() false, back goes straight to the default handling and no dialog
        // appears.
        if (fragment.validEdit()) {
            fragment.view?.findViewById<View>(R.id.root_view).hideKeyboardAndClearFocus()
            val dialog = showMxDialog(
                    com.talrira.log.R.string.program_edit_draft_abandon_content,
                    com.talrira.log.R.string.program_edit_draft_continue,
                    com.talrira.log.R.string.program_edit_draft_abandon)
            dialog?.getCustomView()?.apply {
                findViewById<View>(com.talrira.commonservice.R.id.left_button)?.apply {
                    setOnThrottleClickListener {
                        // The !! throws if the fragment has no view or lacks et_content; the 150
                        // ms delay lets the dialog dismiss first.
                        fragment.view?.findViewById<EditText>(R.id.et_content)!!.showKeyboardDelayed(150)
                        dialog.dismiss()
                    }
                }
            }
            dialog?.getCustomView()?.apply {
                findViewById<View>(com.talrira.commonservice.R.id.right_button)?.apply {
                    setOnThrottleClickListener {
                        // Calls the superclass back handling directly, so this override's dialog
                        // is not shown again.
                        super.onBackPressed()
                        dialog.dismiss()
                    }
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy() so the view teardown is already done.
        this.fixInputMethodManagerLeak()
    }
}
