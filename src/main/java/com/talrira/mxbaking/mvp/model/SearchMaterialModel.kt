package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.SearchMaterialDataSource as SearchMaterialModelContract

class SearchMaterialModel @Inject
/**
 * gson and application are lateinit; any read before injection throws.
 */
constructor(repositoryManager: RepositoryManager) : BaseModel(repositoryManager), SearchMaterialModelContract {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
