/*
 * Empty model for BaseShareStudyPosterDataSource: constructed with the repository manager, with
 * Gson and Application field-injected and no data methods.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.BaseShareStudyPosterDataSource
import javax.inject.Inject

class BaseShareStudyPosterModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BaseShareStudyPosterDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // The override only calls super.
    override fun onDestroy() {
        super.onDestroy()
    }
}
