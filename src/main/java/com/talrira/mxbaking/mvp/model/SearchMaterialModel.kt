/*
 * Model behind SearchMaterialDataSource. It extends BaseModel directly rather than MaterialModel,
 * so it inherits no material requests. Gson and the Application are field-injected.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.SearchMaterialDataSource

class SearchMaterialModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SearchMaterialDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
