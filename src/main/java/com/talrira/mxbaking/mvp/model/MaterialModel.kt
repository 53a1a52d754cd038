/*
 * Shared base for material models. Each method makes one call on the CommodityApiService Retrofit
 * interface, which it obtains from the repository manager on every invocation, and returns that
 * Observable without mapping it. The library, text list and video list models inherit these
 * requests. No request is sent until a caller subscribes, and failures reach the subscriber
 * through the Observable.
 */
package com.talrira.mxbaking.mvp.model

import com.jess.arms.mvp.BaseModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.MaterialInfo
import com.jess.arms.integration.IRepositoryManager
import io.reactivex.Observable
import com.talrira.mxbaking.contract.MaterialApi
import com.talrira.mxbaking.mvp.model.api.CommodityApiService

open class MaterialModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialApi {

    override fun addMaterial(
            userId: Long,
            materialId: Long,
            type: Int,
            name: String?,
            desc: String?,
            size: Long,
            url: String?,
            cover: String?
    ): Observable<CommonDataModel<MaterialInfo>> {
        // userId and materialId move from first to last place because the call follows the service
        // method's parameter order. Putting them back in this method's order would send the ids
        // into the wrong fields.
        return mRepositoryManager
                .obtainRetrofitService(CommodityApiService::class.java)
                .addMaterial(type, name, desc, size, url, cover, userId, materialId)
    }

    override fun getMaterialList(
            userId: Long,
            categoryId: Long,
            type: Int,
            page: Int?,
            pageSize: Int?
    ): Observable<CommonDataListModel<MaterialInfo>> {
        // page and pageSize are nullable and are forwarded as they are. Nothing here supplies a
        // default for null.
        return mRepositoryManager
                .obtainRetrofitService(CommodityApiService::class.java)
                .getMaterialList(userId, categoryId, type, page, pageSize)
    }

    override fun deleteMaterial(userId: Long, materialId: Long): Observable<CommonDataModel<NoneData>> {
        return mRepositoryManager
                .obtainRetrofitService(CommodityApiService::class.java)
                .deleteMaterial(userId, materialId)
    }

    override fun updateMaterial(
            userId: Long,
            materialId: Long,
            categoryId: Long,
            type: Int,
            name: String?,
            desc: String?,
            size: Long,
            url: String?,
            cover: String?
    ): Observable<CommonDataModel<MaterialInfo>> {
        // categoryId moves to last place to match the service signature, so its position differs
        // from this method's own parameter list.
        return mRepositoryManager
                .obtainRetrofitService(CommodityApiService::class.java)
                .updateMaterial(userId, materialId, type, name, desc, size, url, cover, categoryId)
    }
}
