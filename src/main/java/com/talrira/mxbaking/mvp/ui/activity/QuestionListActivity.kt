/*
 * Hosts a QuestionFragment built from the launch intent's extras as its single fragment, on a
 * white window colour. killMyself finishes the activity and launchActivity starts the given intent
 * directly.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.QuestionFragment

@Route(path = "/Main/QuestionListActivity")
class QuestionListActivity : BaseFragmentActivity() {

  override fun newInstanceFragment(): Fragment {
    return QuestionFragment.newInstance(intent?.extras)
  }

  override fun killMyself() {
    finish()
  }

  override fun launchActivity(intent: Intent) {
    startActivity(intent)
  }

  override fun getWindowColorRes(): Int = R.color.white

}
