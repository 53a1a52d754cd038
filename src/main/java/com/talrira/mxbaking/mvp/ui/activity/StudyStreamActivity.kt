/*
 * Routed activity that hosts a StudyTabFragment and ignores the intent's extras. killMyself
 * finishes it, and launchActivity starts the passed intent.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.mvp.IView
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.StudyTabFragment

@Route(path = "/Main/StudyStreamActivity")
class StudyStreamActivity : BaseFragmentActivity() {
	override fun newInstanceFragment(): Fragment {
		// Extras are not forwarded, so any arguments sent to this route never reach the fragment.
		return StudyTabFragment.create()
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
