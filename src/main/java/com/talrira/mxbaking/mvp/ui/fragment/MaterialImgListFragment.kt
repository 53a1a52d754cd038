/*
 * Builds the image tab of the material library. It is a list fragment that reuses the shared base
 * list behaviour, gives that base a fixed type code, and gets its presenter injected through its
 * own component.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import com.talrira.mxbaking.mvp.presenter.MaterialImgeListPresenter
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.MaterialImgFragmentComponent
import com.talrira.mxbaking.module.MaterialImgFragmentModule
import com.talrira.mxbaking.contract.MaterialImgeListView

class MaterialImgListFragment : MaterialBaseListFragment<MaterialImgeListPresenter>(),
    MaterialImgeListView {
    /**
     * Fixed type code handed to the base list fragment; every instance of this class reports the
     * same value.
     */
    override fun getMType(): Int = 1

    override fun setupFragmentComponent(appComponent: AppComponent) {
        MaterialImgFragmentComponent
            .builder()
            .appComponent(appComponent)
            .module(MaterialImgFragmentModule(this))
            .build()
            .inject(this)
    }

    override fun killMyself() {
        super<MaterialBaseListFragment>.killMyself()
    }

    companion object {
        private const val TAG = "MaterialImgListFragment"

        /**
         * The bundle becomes the arguments as is, so a null bundle leaves the fragment with no
         * arguments.
         */
        fun newInstance(bundle: Bundle?): MaterialImgListFragment {
            val fragment = MaterialImgListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
