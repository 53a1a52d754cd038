/*
 * Model behind TipListDataSource on BaseModel, with no requests and no lifecycle override. Gson
 * and the Application arrive by field injection.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.TipListDataSource

class TipListModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), TipListDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
}
