/*
 * Model for MyProgramDataSource with no data calls, only field-injected Gson and Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.MyProgramDataSource
import javax.inject.Inject

class MyProgramModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MyProgramDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Cleanup is left entirely to the base model.
    override fun onDestroy() {
        super.onDestroy()
    }
}
