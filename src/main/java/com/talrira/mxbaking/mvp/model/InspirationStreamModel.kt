/*
 * Model for InspirationStreamDataSource that defines no data methods; it keeps field-injected Gson
 * and Application alongside the repository manager.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.InspirationStreamDataSource
import javax.inject.Inject

class InspirationStreamModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), InspirationStreamDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Passes straight through to super.
    override fun onDestroy() {
        super.onDestroy()
    }
}
