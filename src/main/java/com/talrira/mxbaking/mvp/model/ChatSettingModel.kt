/*
 * Activity-scoped ChatSettingDataSource on BaseModel. Its only behaviour is injection plus the
 * inherited teardown.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import com.talrira.mxbaking.contract.ChatSettingDataSource
import javax.inject.Inject

@ActivityScope
class ChatSettingModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), ChatSettingDataSource {

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Calls super so that BaseModel's teardown is kept.
     */
    override fun onDestroy() {
        super.onDestroy()

    }
}
