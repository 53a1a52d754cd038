/*
 * Supplies a QuestionSearchFragment, built from the launch intent's extras, as the search list
 * fragment that BaseSearchListActivity asks for. It finishes itself and starts intents directly.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.mxbaking.mvp.ui.fragment.BaseSearchListFragment
import com.talrira.mxbaking.mvp.ui.fragment.QuestionSearchFragment

@Route(path = "/Main/QuestionSearchActivity")
class QuestionSearchActivity : BaseSearchListActivity() {

  override fun getNewInstanceSearchFragment(): BaseSearchListFragment<*, *> {
    return QuestionSearchFragment.newInstance(intent?.extras)
  }

  override fun killMyself() {
    finish()
  }

  override fun launchActivity(intent: Intent) {
    startActivity(intent)
  }

}
