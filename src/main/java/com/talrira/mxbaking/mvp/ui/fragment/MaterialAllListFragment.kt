/*
 * A list fragment that takes all its list behaviour from MaterialBaseListFragment. It adds only
 * creation from a Bundle and the Dagger wiring that supplies MaterialAllListPresenter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import com.talrira.mxbaking.mvp.presenter.MaterialAllListPresenter
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.MaterialAllListComponent
import com.talrira.mxbaking.module.MaterialAllListModule
import com.talrira.mxbaking.contract.MaterialAllListView

class MaterialAllListFragment: MaterialBaseListFragment<MaterialAllListPresenter>(), MaterialAllListView {

    companion object {
        private const val TAG = "MaterialAllListFragment"

        /**
         * The bundle is stored as the arguments unchanged, and null leaves the fragment without
         * arguments.
         */
        fun newInstance(bundle: Bundle?): MaterialAllListFragment{
            val fragment = MaterialAllListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Passes this fragment to the module as the MaterialAllListView before injecting it.
        MaterialAllListComponent
            .builder()
            .appComponent(appComponent)
            .materialAllListModule(MaterialAllListModule(this))
            .build()
            .inject(this)
    }

}
