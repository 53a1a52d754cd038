/*
 * Routed full-screen host for one SingleVideoPlayFragment, which it keeps a reference to after
 * creating it. It uses a transparent window and a translucent status bar, and locks portrait on
 * every version except Android 8.0. It hides the navigation bar on each resume, and lets inner
 * fragments take the back key before default handling.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.BackKeyHelper
import com.gyf.immersionbar.ImmersionBar
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.SingleVideoPlayFragment

@Route(path = "/Main/SingleVideoPlayActivity")
class SingleVideoPlayActivity : BaseFragmentActivity() {

	/**
	 * Assigned only in newInstanceFragment, so it stays null until that runs.
	 */
	private var fragment: SingleVideoPlayFragment? = null

	override fun getWindowColorRes(): Int = R.color.transparent

	override fun newInstanceFragment(): Fragment {
		fragment = SingleVideoPlayFragment.newInstance(intent?.extras)
		// The field was assigned on the line above, so this cast to the non-null type does not
		// fail.
		return fragment as SingleVideoPlayFragment
	}

	override fun initImmersionBar(bar: ImmersionBar) {
		// The bar argument is ignored; only the translucent status flag is applied.
		setTranslucentStatus(true)
	}

	override fun onBackPressed() {
		// Default back handling, which finishes the activity, runs only if no inner fragment
		// reports the press as handled.
		if (!BackKeyHelper.innerFragmentsHandleBackPress(this)) {
			super.onBackPressed()
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	override fun parserIntent(): Boolean {
		// 非 Android 8.0 时锁定竖屏
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		}
		return super.parserIntent()
	}

	override fun killMyself() {
		finish()
	}

	override fun launchActivity(intent: Intent) {
		startActivity(intent)
	}

	//隐藏掉虚拟键
	override fun onResume() {
		super.onResume()
		// Repeated on every resume, since the system can show the navigation bar again after the
		// activity leaves the foreground.
		BarUtils.setNavBarVisibility(this, false)
	}
}
