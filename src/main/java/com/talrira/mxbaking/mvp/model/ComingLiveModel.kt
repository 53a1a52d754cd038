/*
 * Serves the list of upcoming live sessions by asking the repository manager for the LiveApi
 * Retrofit service.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BaseModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.ComingLiveInfo
import com.jess.arms.integration.IRepositoryManager
import io.reactivex.Observable
import com.talrira.mxbaking.mvp.model.api.LiveApi
import javax.inject.Inject

@ActivityScope
class ComingLiveModel @Inject constructor(repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager),com.talrira.mxbaking.contract.ComingLiveDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns the Observable without subscribing to it, so the caller chooses the threads and
     * starts the request by subscribing. Each call obtains the service again from
     * mRepositoryManager.
     */
    override fun getComingLiveList(): Observable<CommonDataListModel<ComingLiveInfo>> {
        return mRepositoryManager.obtainRetrofitService(LiveApi::class.java).getComingLives()
    }

}
