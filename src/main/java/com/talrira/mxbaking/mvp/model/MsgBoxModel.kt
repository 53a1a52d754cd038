package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.MsgBoxDataSource as MsgBoxModelContract

class MsgBoxModel @Inject
/**
 * gson and application are lateinit, so touching them before injection has run throws.
 */
constructor(repositoryManager: RepositoryManager) : BaseModel(repositoryManager), MsgBoxModelContract {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
