package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

/**
 * Implements GroupBlockCraftEditDataSource on BaseModel, with one instance per fragment scope and
 * no queries of its own.
 */
@FragmentScope
class GroupBlockCraftEditModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager),com.talrira.mxbaking.contract.GroupBlockCraftEditDataSource {

    /**
     * Field-injected after construction, so it is unusable from the constructor.
     */
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()

    }
}
