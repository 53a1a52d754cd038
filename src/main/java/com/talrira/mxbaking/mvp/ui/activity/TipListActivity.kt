/*
 * Routed activity on a white window that hosts a TipListFragment built from the launching intent's
 * extras. killMyself finishes it, and launchActivity starts the passed intent directly.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.mvp.IView
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.TipListFragment

@Route(path = "/Main/TipListActivity")
class TipListActivity : BaseFragmentActivity() {
	/**
	 * Returns a color resource id, not a resolved color value.
	 */
	override fun getWindowColorRes(): Int = R.color.white

	override fun newInstanceFragment(): Fragment {
		// A missing extras bundle is passed on as null.
		return TipListFragment.newInstance(intent?.extras)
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
