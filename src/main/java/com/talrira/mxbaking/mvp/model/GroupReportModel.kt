package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

/**
 * Implements GroupReportDataSource on BaseModel in activity scope. It adds no queries, and its
 * Gson and Application fields are injected after construction.
 */
@ActivityScope
class GroupReportModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager),com.talrira.mxbaking.contract.GroupReportDataSource {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()

    }
}
