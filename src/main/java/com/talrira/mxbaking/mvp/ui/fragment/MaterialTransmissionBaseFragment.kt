/*
 * An abstract base for transmission lists that fixes the layout and puts the subclass's
 * getMTitleText into the title bar once the base initView has run. Its listener and card-click
 * overrides only delegate, and it builds no cards itself.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.mxbaking.R

abstract class MaterialTransmissionBaseFragment : BaseLocalListFragment() {

    override fun getContentViewId(): Int = R.layout.fragment_material_transmission

    /** The title bar text of the list. */
    abstract fun getMTitleText(): String

    override fun initView(view: View) {
        super.initView(view)
        // The safe calls skip this when the title bar or its middle view is null.
        mTitleBar?.middleTextView?.text = getMTitleText()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
    }

    /**
     * Left empty, so no cards are assembled at this level.
     */
    override fun assembleCardList() {
    }

}
