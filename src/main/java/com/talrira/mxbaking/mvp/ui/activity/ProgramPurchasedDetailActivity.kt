package com.talrira.mxbaking.mvp.ui.activity

import android.os.Bundle
import android.transition.Transition
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.talrira.mxbaking.mvp.ui.fragment.ProgramPurchasedDetailFragment

/**
 * Purchased camp or album detail. A list opens it with a shared-element transition and passes the
 * list's corner radius and text sizes; then the enter transition waits until the fragment has its
 * cover and header (supportStartPostponedEnterTransition in the fragment).
 */
@Route(path = "/Main/ProgramPurchasedDetailActivity")
class ProgramPurchasedDetailActivity : BaseFragmentActivity() {

    /**
     * The presence of extra_radius_progress, not its value, decides that this was a shared-element
     * launch.
     */
    val hasShareElements: Boolean
        get() = intent?.hasExtra("extra_radius_progress") == true

    override fun initData(savedInstanceState: Bundle?) {
        if (hasShareElements) {
            // The transition must be postponed before super.initData. The enter transition stays
            // held until the fragment calls supportStartPostponedEnterTransition.
            supportPostponeEnterTransition()
            window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    (supportFragmentManager.fragments.firstOrNull() as? ProgramPurchasedDetailFragment)?.onEnterTransitionStart()
                }

                override fun onTransitionEnd(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
        }
        // super runs last, so the postpone and the listener are in place before the base setup.
        super.initData(savedInstanceState)
    }

    override fun newInstanceFragment(): Fragment {
        return ProgramPurchasedDetailFragment.newInstance(intent?.extras)
    }

    /**
     * True plays the shared-element return back into the list; false closes at once with no return
     * transition.
     */
    fun finishSelf(afterTransition: Boolean) {
        if (afterTransition) supportFinishAfterTransition() else finish()
    }

    fun statusBarDarkFont(dark: Boolean) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(dark)
        // init() applies the change; statusBarDarkFont alone only records it.
        immersionBar.init()
    }
}
