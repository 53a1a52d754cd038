/*
 * Model for LimitFreeLessonsDataSource with no data methods and no onDestroy override; Gson and
 * Application arrive by field injection.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.LimitFreeLessonsDataSource
import javax.inject.Inject

class LimitFreeLessonsModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LimitFreeLessonsDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application
}
