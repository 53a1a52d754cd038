/*
 * Wraps a CommodityLinksLandscapeFragment in the floating live panel handled by
 * AbsBaseLiveFloatFragment. newInstance builds the inner fragment and hands it, with the event
 * delegate, to the base class through init. show places this fragment into a container with a
 * replace transaction. onDimiss removes it from its parent's child manager after a short delay,
 * and onDestroy clears the handler so that pending removal cannot run after destruction.
 */
package com.talrira.mxbaking.stream.host

import androidx.fragment.app.FragmentManager
import com.badoo.mobile.util.WeakHandler
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate

class CommodityLinksFloatFragment: AbsBaseLiveFloatFragment() {

    companion object {
        fun newInstance(delegate: MultiLiveEventBusDelegate?, type: Int): CommodityLinksFloatFragment {
            val fragment = CommodityLinksFloatFragment()
            fragment.bindEventDelegate(delegate)
            // On a freshly constructed fragment this field is always null, so the inner fragment
            // is created on every call.
            if (fragment.mBaseMemberListFragment == null) {
                fragment.mBaseMemberListFragment = CommodityLinksLandscapeFragment.newIntance(delegate, type)
            }
            // init must run after the inner fragment exists, because it receives that fragment.
            fragment.init(1, 1, fragment.mBaseMemberListFragment, delegate)
            return fragment
        }
    }

    private var mBaseMemberListFragment: CommodityLinksLandscapeFragment? = null
    private var mHandler: WeakHandler = WeakHandler()

    private fun addSelfToContaniner(fragmentManager: FragmentManager?, ctrId: Int) {
        if (fragmentManager == null) {
            return
        }
        try {
            // A failing commit, for example after state has been saved, is only printed, so show
            // can return without adding the fragment. A null manager does the same silently.
            fragmentManager.beginTransaction().replace(ctrId, this).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initContainerFragment() {
        super.initContainerFragment()
        displayContainerFragment(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDimiss() {
        // The 180 ms delay defers removal. The isAdded check skips it if the fragment has already
        // been detached. Removal goes through the parent fragment's child manager, so a fragment
        // with no parent fragment is not removed here. commitAllowingStateLoss lets the removal go
        // through even after state has been saved.
        mHandler.postDelayed({
            if (!this@CommodityLinksFloatFragment.isAdded) {
                return@postDelayed
            }
            val fragmentParent = this@CommodityLinksFloatFragment.parentFragment
            if (fragmentParent != null) {
                fragmentParent.childFragmentManager.beginTransaction().remove(this@CommodityLinksFloatFragment).commitAllowingStateLoss()
            }
        }, 180)
    }

    fun show(fragmentManager: FragmentManager?, ctrId: Int) {
        addSelfToContaniner(fragmentManager, ctrId)
    }
}
