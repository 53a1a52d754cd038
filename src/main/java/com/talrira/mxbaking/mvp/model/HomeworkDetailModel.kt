/*
 * Implements HomeworkDetailDataSource through PostModel, so its requests are inherited. One
 * instance exists per activity scope.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class HomeworkDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), com.talrira.mxbaking.contract.HomeworkDetailDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Forwards to PostModel so that the parent's cleanup runs.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
