/*
 * Implements CommodityLinkListDataSource on MxBaseModel, which is constructed with no arguments.
 * Dagger creates it per activity scope.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.talrira.commonsdk.presenter.MxBaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class CommodityLinkListModel @Inject constructor(repositoryManager: IRepositoryManager) :
        MxBaseModel(),com.talrira.mxbaking.contract.CommodityLinkListDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Forwards to MxBaseModel so the parent's cleanup runs.
     */
    override fun onDestroy() {
        super.onDestroy()

    }

}
