/*
 * Implements EditHomeworkDataSource through PostModel in activity scope. It overrides nothing, so
 * all behaviour beyond injection is inherited.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class EditHomeworkModel @Inject constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), com.talrira.mxbaking.contract.EditHomeworkDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application
}
