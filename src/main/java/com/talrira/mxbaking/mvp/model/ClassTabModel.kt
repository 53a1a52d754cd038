/*
 * Activity-scoped ClassTabDataSource on BaseModel. It adds no queries, and Gson and Application
 * arrive by field injection after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class ClassTabModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager),com.talrira.mxbaking.contract.ClassTabDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()

    }

}
