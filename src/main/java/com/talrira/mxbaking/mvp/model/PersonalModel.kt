/*
 * Model behind PersonalDataSource that makes no requests and only holds injected Gson and
 * Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.PersonalDataSource
import javax.inject.Inject

class PersonalModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PersonalDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Adds nothing beyond the base model's cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
