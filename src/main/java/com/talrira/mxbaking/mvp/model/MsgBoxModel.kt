/*
 * Model behind MsgBoxDataSource on BaseModel. It declares no requests here, and its Gson and
 * Application fields are filled by injection after the constructor runs.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.MsgBoxDataSource

class MsgBoxModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MsgBoxDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
