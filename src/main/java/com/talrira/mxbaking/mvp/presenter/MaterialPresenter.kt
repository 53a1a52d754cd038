package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.contract.MaterialApi
import com.talrira.mxbaking.contract.MaterialView

/**
 * The model is typed as MaterialApi, so any model implementing it, such as MaterialModel or
 * MaterialAddTextModel, can back these requests.
 */
open class MaterialPresenter(model: MaterialApi, rootView: MaterialView):
    MxBasePresenter<MaterialApi, MaterialView>(model,rootView) {

    /**
     * 获取素材列表信息
     * @param userId 用户ID
     * @param teamId 团队ID
     * @param type 素材类型
     * @param page 分页
     * @param pageSize 页数 start
     * @param block 回调
     */
    fun getMaterialListByType(
        userId: Long,
        teamId: Long,
        type: Int,
        page: Int? = null,
        pageSize: Int? = null,
        block:((success: Boolean, teamList: List<MaterialInfo>?) -> Unit)?=null)= mModel.run {
        // A null page or pageSize is passed through as is, so the model decides the default
        // paging.
        val  requestCall= this.getMaterialList(userId,teamId,type,page, pageSize).requestResp(mRootView)
        {
                // The error e is dropped, so callers only see the success flag and a possibly null
                // list.
                res,model,e->
            block?.invoke(res, model?.data)
        }
        // The call is handed to toDipose so it can be cancelled with the presenter and cannot call
        // back into a dead view.
        addDisposable(requestCall)
    }

    /**
     * 添加素材信息
     * @param userId 用户ID
     * @param teamId 团队ID
     * @param type 素材类型
     * @param name 素材名称
     * @param description 素材描述
     * @param size 大小
     * @param content 内容
     * @param cover 封面
     * @param block 回调
     */
    fun addMaterial(
        userId: Long,
        teamId: Long,
        type: Int,
        name: String?,
        description: String?,
        size: Long,
        content: String?,
        cover: String?,
        block:((success: Boolean, data: MaterialInfo?) -> Unit)?
    )= mModel.run {
        // The request is registered with toDipose as soon as it is built, so leaving the screen
        // cancels it.
        addDisposable(this.addMaterial(userId,teamId,type,name,description,size,content,cover).requestResp(mRootView)
        {
                // On failure, or when the response has no data, block gets a null MaterialInfo.
                res,model,e->

            block?.invoke(res, model?.data)
        })
    }

    /**
     * 修改素材信息
     * @param materialId 素材ID
     * @param userId 用戶ID
     * @param teamId 团队ID
     * @param type 素材类型
     * @param name 素材名称
     * @param description 素材描述
     * @param content 内容
     * @param cover 封面
     */
    fun updateMaterial(
        materialId: Long,
        userId: Long,
        teamId: Long,
        type: Int,
        name: String?,
        description: String?,
        size: Long,
        content: String?,
        cover: String?,
        block:((success: Boolean, data: MaterialInfo?) -> Unit)?
    )= mModel.run {
        // The argument order here must match MaterialApi.updateMaterial, because materialId comes
        // first and several Long and String values sit next to each other.
        addDisposable(this.updateMaterial(materialId,userId,teamId,type,name,description,size,content,cover).requestResp(mRootView)
        {
                res,model,e->

            block?.invoke(res, model?.data)
        })
    }

    /**
     * 删除素材
     * @param materialId 素材ID
     * @param teamId 团队ID
     */
    fun deleteMaterial(
        materialId: Long,
        teamId: Long,
        block:((success: Boolean) -> Unit)?
    )= mModel.run {
        // The callback gets only the success flag, and any response body is ignored.
        addDisposable(this.deleteMaterial(materialId,teamId).requestResp(mRootView)
        {
                res,t,e->

            block?.invoke(res)
        })
    }
}
