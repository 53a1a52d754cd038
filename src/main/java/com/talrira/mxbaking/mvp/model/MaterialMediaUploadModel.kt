/*
 * Model behind MaterialMediaUploadDataSource, built on BaseModel with the injected repository
 * manager. It declares no requests of its own, and Gson and the Application arrive by field
 * injection after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.MaterialMediaUploadDataSource

class MaterialMediaUploadModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialMediaUploadDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
