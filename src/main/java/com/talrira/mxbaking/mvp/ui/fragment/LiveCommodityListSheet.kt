/*
 * Bottom sheet that hosts a LiveCommodityLinkListFragment and passes its own delegate on to it.
 * Dragging and hiding are switched off, so the sheet closes only through its cancel button.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.view.View
import com.talrira.commonres.dialog.ViewPagerBottomSheetDialogFragment
import com.talrira.mxbaking.R
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate

class LiveCommodityListSheet : ViewPagerBottomSheetDialogFragment() {

    private var delegate: MultiLiveEventBusDelegate? = null

    companion object Factory {
        fun newInstance(delegate: MultiLiveEventBusDelegate?) =
            LiveCommodityListSheet().apply {
                this.delegate = delegate
            }
    }

    override fun initView() {
        super.initView()
        // Using replace rather than add keeps a single list fragment in the container if initView
        // runs again.
        childFragmentManager.beginTransaction().replace(com.talrira.log.R.id.container, LiveCommodityLinkListFragment.newInstance(delegate)).commit()
        isCanDrag = false
        behavior?.isDraggable = false
        behavior?.isHideable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegate = null
    }

    override fun setLayoutId(): Int {
        return R.layout.sheet_live_commodity_list
    }

    override fun setListener() {
        super.setListener()
        view?.findViewById<View>(R.id.btn_cancel)!!.setOnThrottleClickListener {
            // dismissAllowingStateLoss avoids the exception that a plain dismiss raises after the
            // host's state has been saved.
            dismissAllowingStateLoss()
        }
    }
}
