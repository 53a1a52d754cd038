/*
 * Model for WorkListDataSource that inherits all post and work requests from PostModel. Gson and
 * the Application are field-injected after construction, so they cannot be read earlier.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.WorkListDataSource

class WorkListModel @Inject
constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), WorkListDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
