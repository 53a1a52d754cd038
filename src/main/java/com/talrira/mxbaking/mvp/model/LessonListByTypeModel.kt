/*
 * Model for LessonListByTypeDataSource holding the repository manager and injected Gson and
 * Application, with no requests defined.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.LessonListByTypeDataSource
import javax.inject.Inject

class LessonListByTypeModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LessonListByTypeDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Only calls the base onDestroy.
    override fun onDestroy() {
        super.onDestroy()
    }
}
