/*
 * Video tab of the material list, where the shared base fragment does the listing. This class
 * builds the Dagger component that injects MaterialVideoListPresenter with this fragment as its
 * view, and reports type 2 through getMType.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.mvp.presenter.MaterialVideoListPresenter
import com.talrira.mxbaking.di.DaggerMaterialVideoListPresenterComponent
import com.talrira.mxbaking.module.MaterialVideoListPresenterModule
import com.talrira.mxbaking.contract.MaterialVideoListView

class MaterialVideoListFragment : MaterialBaseListFragment<MaterialVideoListPresenter>(), MaterialVideoListView {

    companion object {
        private const val TAG = "MaterialVideoListFragment"

        fun newInstance(bundle: Bundle?): MaterialVideoListFragment {
            val fragment = MaterialVideoListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returned by getMType, which the base list fragment reads as the material type.
     */
    private val mType: Int = 2

    /**
     * The module is given this fragment so that the presenter receives it as its
     * MaterialVideoListView.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMaterialVideoListPresenterComponent
                .builder()
                .appComponent(appComponent)
                .materialVideoListPresenterModule(MaterialVideoListPresenterModule(this))
                .build()
                .inject(this)
    }

    override fun getMType(): Int {
        return mType
    }
}
