/*
 * Model behind MaterialVideoUploadDataSource, built on BaseModel with the injected repository
 * manager. It declares no requests here, and Gson and the Application arrive by field injection
 * after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.MaterialVideoUploadDataSource

class MaterialVideoUploadModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialVideoUploadDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
