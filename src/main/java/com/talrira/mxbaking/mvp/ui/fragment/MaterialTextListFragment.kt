/*
 * Lists text materials by reporting the fixed type code 3 through getMType to
 * MaterialBaseListFragment, which it extends. It injects its presenter through a Dagger component
 * built around this view.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import com.talrira.mxbaking.mvp.presenter.MaterialTextListPresenter
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.DaggerMaterialTextListComponent
import com.talrira.mxbaking.module.MaterialTextListModule
import com.talrira.mxbaking.contract.MaterialTextListView

class MaterialTextListFragment : MaterialBaseListFragment<MaterialTextListPresenter>(), MaterialTextListView {

    /**
     * A fixed code handed to the base class; it does not depend on arguments.
     */
    override fun getMType(): Int = 3

    override fun setupFragmentComponent(appComponent: AppComponent) {

        DaggerMaterialTextListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .materialTextListModule(MaterialTextListModule(this))
                .build()
                .inject(this)

    }

    companion object {

        private const val TAG = "MaterialTextListFragment"

        /**
         * A null bundle leaves arguments null.
         */
        fun newInstance(bundle: Bundle? = null): MaterialTextListFragment {
            return MaterialTextListFragment().apply {
                arguments = bundle
            }
        }
    }

}
