/*
 * Routed activity on the page background color that hosts a WorkListFragment built from the
 * launching intent's extras. killMyself finishes it, and launchActivity starts the passed intent
 * directly.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.mvp.IView
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.WorkListFragment

@Route(path = "/Main/WorkListActivity")
class WorkListActivity : BaseFragmentActivity() {
	/**
	 * Returns the shared page background resource id rather than a literal color.
	 */
	override fun getWindowColorRes(): Int = R.color.page_background_color

	override fun newInstanceFragment(): Fragment {
		// A missing extras bundle is passed on as null.
		return WorkListFragment.newInstance(intent?.extras)
	}

	/**
	 * Closing and launching are delegated to IView.
	 */
	override fun killMyself() {
		finish()
	}

	override fun launchActivity(intent: Intent) {
		startActivity(intent)
	}
}
