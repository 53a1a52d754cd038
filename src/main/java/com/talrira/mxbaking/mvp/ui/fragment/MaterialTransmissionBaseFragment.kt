package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.mxbaking.R

/**
 * Base for transmission lists that share one layout; subclasses supply the list contents.
 */
abstract class MaterialTransmissionBaseFragment : BaseLocalListFragment() {

    override fun getContentViewId(): Int = R.layout.fragment_material_transmission

    override fun initListener() {
        super.initListener()
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
    }

    /**
     * Adds no cards here, so the list stays empty unless a subclass overrides this.
     */
    override fun assembleCardList() {
    }

}
