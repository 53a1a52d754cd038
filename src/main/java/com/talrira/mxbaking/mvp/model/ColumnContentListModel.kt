/*
 * Model for ColumnContentListDataSource with no data methods and no onDestroy override.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.ColumnContentListDataSource
import javax.inject.Inject

class ColumnContentListModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ColumnContentListDataSource {
    // Field-injected after construction, so these are not usable inside the constructor.
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

}
