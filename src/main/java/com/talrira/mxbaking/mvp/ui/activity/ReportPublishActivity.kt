/*
 * Hosts a ReportPublishFragment built from the intent's extras on a white window. It gives its
 * inner fragments the first say on the back key, and always closes with the dialog exit animation.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.BackKeyHelper
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.ReportPublishFragment

@Route(path = "/Main/ReportPublishActivity")
class ReportPublishActivity : BaseFragmentActivity() {

  override fun newInstanceFragment(): Fragment {
    // Unlike the sibling activities, intent is not null-checked here, so the extras are read from
    // the launching intent directly.
    return ReportPublishFragment.newInstance(intent.extras)
  }

  override fun killMyself() {
    finish()
  }

  override fun launchActivity(intent: Intent) {
    startActivity(intent)
  }

  override fun getWindowColorRes(): Int {
    return R.color.white
  }

  override fun finish() {
    super.finish()
    // This is set in finish, so every close path gets the same exit animation, including back
    // presses that reach super.onBackPressed.
    overridePendingTransition(0, R.anim.act_dialog_exit)
  }

  override fun onBackPressed() {
    // When an inner fragment consumes the back press, the activity stays open; only an unhandled
    // press reaches the default close.
    if (BackKeyHelper.innerFragmentsHandleBackPress(this)) {
      return
    }
    super.onBackPressed()
  }
}
