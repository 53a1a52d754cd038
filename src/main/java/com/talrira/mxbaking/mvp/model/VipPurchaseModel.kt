/*
 * Implements VipPurchaseDataSource over BaseModel; no requests are added, and its state is a
 * field-injected Gson and Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.VipPurchaseDataSource
import javax.inject.Inject

class VipPurchaseModel constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), VipPurchaseDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Delegates straight to BaseModel, adding no cleanup of its own.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
