/*
 * Model for ReportPublishDataSource that inherits all post requests from PostModel, with Gson and
 * the Application filled by field injection.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.ReportPublishDataSource

class ReportPublishModel @Inject
constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), ReportPublishDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
}
