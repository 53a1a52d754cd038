/*
 * Activity-scoped CommonWordsManageDataSource on BaseModel. It has no onDestroy override, so
 * BaseModel's runs unchanged. Gson and Application are field-injected.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class CommonWordsManageModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager),com.talrira.mxbaking.contract.CommonWordsManageDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

}
