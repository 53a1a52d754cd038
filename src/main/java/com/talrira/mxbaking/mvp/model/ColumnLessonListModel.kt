/*
 * Model for ColumnLessonListDataSource holding the repository manager plus injected Gson and
 * Application; it makes no requests.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.ColumnLessonListDataSource
import javax.inject.Inject

class ColumnLessonListModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ColumnLessonListDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Only forwards to the base model's onDestroy.
    override fun onDestroy() {
        super.onDestroy()
    }
}
