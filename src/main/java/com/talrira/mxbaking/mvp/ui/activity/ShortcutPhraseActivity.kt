/*
 * Routed screen that hosts one ShortcutPhraseFragment, built from the launching intent's extras.
 * It registers that fragment under a fixed tag, and handles killMyself and launchActivity by
 * finishing itself or starting the given intent directly.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.mvp.IView
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.ShortcutPhraseFragment

@Route(path = "/Main/ShortcutPhraseActivity")
class ShortcutPhraseActivity : BaseFragmentActivity() {

	override val mFragmentTag: String = "ShortcutPhraseFragment"

	override fun newInstanceFragment(): Fragment {
		// When the intent has no extras, or there is no intent, newInstance receives null as it
		// is.
		return ShortcutPhraseFragment.newInstance(intent?.extras)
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
