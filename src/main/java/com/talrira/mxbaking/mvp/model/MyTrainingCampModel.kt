/*
 * Loads the user's online camps one page at a time for MyTrainingCampDataSource through the
 * Retrofit CampService taken from the repository manager.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.CampInfo
import com.talrira.mxbaking.contract.MyTrainingCampDataSource
import com.talrira.mxbaking.mvp.model.api.CampService
import io.reactivex.Observable
import javax.inject.Inject

class MyTrainingCampModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MyTrainingCampDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    override fun loadCampInfos(
        scene: Int,
        page: Int
    ): Observable<CommonDataListModel<CampInfo>> {
        // The service comes from the repository manager on each call, and the middle argument is
        // fixed at 20. For example, scene 1 and page 3 become getOnlineCampList(1, 20, 3).
        return mRepositoryManager.obtainRetrofitService(CampService::class.java).getOnlineCampList(scene, 20, page)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
