/*
 * Fetches the learn page's live data once and passes the success flag and data to the caller.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.base.requestResp
import com.talrira.mxbaking.mvp.model.api.LearnService
import com.talrira.mxbaking.mvp.model.entity.LearnLivesData
import io.reactivex.disposables.Disposable

/**
 * 学习页Presenter，继承 [Presenter] 适应MVP
 *
 */
class LearnPresenter : Presenter() {
    /**
     *  加载学习直播数据
     */
    fun loadLearnLives(callback: (Boolean, LearnLivesData?) -> Unit) {
        val disposable: Disposable? = NET.getService(LearnService::class.java)
            ?.getLearnLives()
            ?.requestResp { isSuccess: Boolean, model: CommonDataModel<LearnLivesData>?, _: Throwable? ->
                callback.invoke(isSuccess, model?.data)

            }

        // The subscription, which is null if the service is unavailable, is handed to the base
        // class's toDipose.
        toDipose(disposable)
    }
}
