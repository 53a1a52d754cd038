/*
 * Model behind SearchLessonDataSource, built on BaseModel with the injected repository manager. It
 * declares no requests here, and Gson and the Application are field-injected after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.SearchLessonDataSource

class SearchPageFragmentModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SearchLessonDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
