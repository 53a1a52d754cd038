package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.SingleVideoPlayDataSource as SingleVideoPlayModelContract

class SingleVideoPlayModel @Inject
/**
 * onDestroy is not overridden, so BaseModel handles teardown.
 */
constructor(repositoryManager: RepositoryManager) : BaseModel(repositoryManager), SingleVideoPlayModelContract {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
}
