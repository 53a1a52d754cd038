/*
 * Model for NationCodeListDataSource; it keeps the injected Gson and Application but loads nothing
 * itself.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.NationCodeListDataSource
import javax.inject.Inject

class NationCodeListModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), NationCodeListDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // Only delegates to super.
    override fun onDestroy() {
        super.onDestroy()
    }
}
