/*
 * Implements RecommendDataSource over BaseModel; the class adds no requests and keeps only a Gson
 * and the Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.RecommendDataSource
import javax.inject.Inject

class RecommendModel constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RecommendDataSource {

    /**
     * Both fields are set by injection after construction and are not read anywhere in this class.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
}
