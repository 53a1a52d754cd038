/*
 * Hosts a QAFragment as the single fragment of a BaseFragmentActivity, handing it the launch
 * intent's extras, or null when there is no intent.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.QAFragment

@Route(path = "/Main/QAActivity")
class QAActivity : BaseFragmentActivity() {

  override fun newInstanceFragment(): Fragment {
    return QAFragment.newInstance(intent?.extras)
  }

  override fun killMyself() {
    finish()
  }

  override fun launchActivity(intent: Intent) {
    startActivity(intent)
  }

}
