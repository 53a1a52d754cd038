/*
 * Model behind SingleVideoPlayDataSource on BaseModel, with no requests and no lifecycle override
 * of its own. Gson and the Application are filled by field injection.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.SingleVideoPlayDataSource

class SingleVideoPlayModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SingleVideoPlayDataSource {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
}
