/*
 * Supplies a SearchMaterialFragment, built from the launch intent's extras, as the fragment that
 * BaseSearchListActivity shows for searching. It finishes itself and starts intents directly.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.mxbaking.mvp.ui.fragment.BaseSearchListFragment
import com.talrira.mxbaking.mvp.ui.fragment.SearchMaterialFragment

@Route(path = "/Main/SearchMaterialActivity")
class SearchMaterialActivity : BaseSearchListActivity() {

  override fun getNewInstanceSearchFragment(): BaseSearchListFragment<*, *> {
    return SearchMaterialFragment.newInstance(intent?.extras)
  }

  override fun killMyself() {
    finish()
  }

  override fun launchActivity(intent: Intent) {
    startActivity(intent)
  }

}
