/*
 * Model for QuestionSearchDataSource that inherits all post requests from PostModel. Gson and the
 * Application are field-injected after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.QuestionSearchDataSource

class QuestionSearchModel @Inject
constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), QuestionSearchDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
