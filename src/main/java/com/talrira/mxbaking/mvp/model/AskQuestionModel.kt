/*
 * Activity-scoped AskQuestionDataSource on BaseModel that adds no queries of its own. Dagger
 * supplies the repository manager to the constructor and Gson and Application as fields.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class AskQuestionModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager),com.talrira.mxbaking.contract.AskQuestionDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

}
