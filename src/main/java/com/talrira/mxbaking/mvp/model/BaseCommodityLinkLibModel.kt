/*
 * Activity-scoped CommodityLinkLibDataSource built on MxBaseModel, which is constructed without
 * arguments.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.talrira.commonsdk.presenter.MxBaseModel
import com.jess.arms.integration.IRepositoryManager
import com.talrira.mxbaking.contract.CommodityLinkLibDataSource
import javax.inject.Inject

@ActivityScope
class BaseCommodityLinkLibModel @Inject constructor(repositoryManager: IRepositoryManager) :
        MxBaseModel(), CommodityLinkLibDataSource {
    /**
     * Set by Dagger after construction; a read before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

}
