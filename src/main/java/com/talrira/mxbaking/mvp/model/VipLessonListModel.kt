/*
 * Implements VipLessonListDataSource over BaseModel; it makes no calls itself and keeps only a
 * field-injected Gson and Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.VipLessonListDataSource
import javax.inject.Inject

class VipLessonListModel constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), VipLessonListDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application
}
