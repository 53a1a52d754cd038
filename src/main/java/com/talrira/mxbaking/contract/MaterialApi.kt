/*
 * Declares four requests, each returning an RxJava Observable of a common response wrapper: add,
 * list, delete and update. updateMaterial takes all of addMaterial's fields plus categoryId, and
 * getMaterialList alone takes a nullable page and pageSize.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonservice.entity.MaterialInfo
import io.reactivex.Observable

/**
 * The material library requests shared by the material screens' models.
 */
interface MaterialApi : IModel {
    fun addMaterial(userId: Long, materialId: Long, type: Int, name: String?, desc: String?, size: Long, url: String?, cover: String?): Observable<CommonDataModel<MaterialInfo>>

    fun getMaterialList(userId: Long, categoryId: Long, type: Int, page: Int?, pageSize: Int?): Observable<CommonDataListModel<MaterialInfo>>

    /**
     * The payload is NoneData, so no MaterialInfo comes back after a delete.
     */
    fun deleteMaterial(userId: Long, materialId: Long): Observable<CommonDataModel<NoneData>>

    fun updateMaterial(userId: Long, materialId: Long, categoryId: Long, type: Int, name: String?, desc: String?, size: Long, url: String?, cover: String?): Observable<CommonDataModel<MaterialInfo>>
}
