package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.MyInspirationListDataSource as MyInspirationListModelContract

class MyInspirationListModel @Inject
/**
 * Both injected fields are lateinit; using them before injection throws.
 */
constructor(repositoryManager: RepositoryManager) : BaseModel(repositoryManager), MyInspirationListModelContract {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
