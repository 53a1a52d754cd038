/*
 * Gives presenters one entry point for upload parameters. Each method gets the Retrofit service
 * from the repository manager and forwards to one endpoint, so callers pick image or video
 * parameters and the Rx or Call form without touching Retrofit. No state is kept here.
 */
package com.talrira.mxbaking.upload.core.model

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.mvp.IModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.mxbaking.upload.core.api.OssService
import com.talrira.mxbaking.upload.core.entity.OssParamModel
import io.reactivex.Observable
import retrofit2.Call

class OssManageModel(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), IModel {
    /**
     * 获取oss的参数
     *
     * @return
     */
    fun fetchOssParam(): Observable<CommonDataModel<OssParamModel>> {
        return mRepositoryManager.obtainRetrofitService(OssService::class.java).postImageInit()
    }

    /**
     * 获取oss的参数 同步
     *
     * @return
     */
    fun fetchOssParamSync(): Call<CommonDataModel<OssParamModel>> {
        return mRepositoryManager.obtainRetrofitService(OssService::class.java).postImageInitSync()
    }

    /**
     * 获取oss的参数
     *
     * @return
     */
    fun fetchVodOssParam(): Observable<CommonDataModel<OssParamModel>> {
        val api = mRepositoryManager.obtainRetrofitService(OssService::class.java)
        // Relies on the interface default, so path is sent as "android".
        return api.postFileVodInit()
    }

    /**
     * 获取oss的参数 同步
     *
     * @return
     */
    fun fetchVodOssParamSync(): Call<CommonDataModel<OssParamModel>> {
        val api = mRepositoryManager.obtainRetrofitService(OssService::class.java)
        return api.postFileVodInitSync()
    }
}
