/*
 * Implements SettingDataSource over BaseModel without requests of its own, keeping a
 * field-injected Gson and Application for later use.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.SettingDataSource
import javax.inject.Inject

class SettingModel constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SettingDataSource {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    /**
     * Only delegates to BaseModel, so destroying this model does the same work as the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
