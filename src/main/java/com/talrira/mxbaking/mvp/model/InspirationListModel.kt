/*
 * Activity-scoped InspirationListDataSource on BaseModel. It has no onDestroy override, and Gson
 * and Application are field-injected after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class InspirationListModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), com.talrira.mxbaking.contract.InspirationListDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application
}
