/*
 * Model for NickNameEditDataSource that defines no calls; Gson and Application are field-injected.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.NickNameEditDataSource
import javax.inject.Inject

class NickNameEditModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), NickNameEditDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Forwards to the base model's onDestroy only.
    override fun onDestroy() {
        super.onDestroy()
    }
}
